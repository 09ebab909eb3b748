/* Stand-in for the Google Play Billing library, which is not served here and whose billing service cannot be reached: only what the app calls. */
package com.android.billingclient.api;

/** Its own builder. */
public class AcknowledgePurchaseParams {
    String purchaseToken;

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public AcknowledgePurchaseParams build() {
        return this;
    }
}
