/* Stand-in for the Google Play Billing library, which is not served here and whose billing service cannot be reached: only what the app calls. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    /**
     * BillingClient here never calls this, unlike the library when a connection drops.
     */
    void onBillingServiceDisconnected();
}
