/* Stand-in for the Google Mobile Ads SDK, which is not served here and whose ad service cannot be reached: only what the app calls. */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    /**
     * No reward type here, unlike the SDK's getType.
     */
    private final int amount;

    RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
