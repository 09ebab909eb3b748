/* Stand-in for the Google Mobile Ads SDK, which is not served here and whose ad service cannot be reached: only what the app calls. */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    /**
     * This stub's load never calls this.
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
