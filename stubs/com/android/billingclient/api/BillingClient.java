/* Stand-in for the Google Play Billing library, which is not served here and whose billing service cannot be reached: only what the app calls. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Connects at once and answers on the caller's thread. It knows no product and no purchase, and a
 * purchase flow is cancelled, until a test calls addProduct or completeNextPurchase.
 */
public class BillingClient {
    private static final List<ProductDetails> products = new ArrayList<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static boolean completeNext;

    private PurchasesUpdatedListener listener;

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String SUBS = "subs";
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
    }

    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
    }

    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(BillingResult billingResult);
    }

    /** For tests: the store offers this product, with one offer of one pricing phase. */
    public static void addProduct(String productId, String formattedPrice) {
        products.add(new ProductDetails(productId, formattedPrice));
    }

    /** For tests: the next purchase flow ends with a PURCHASED, unacknowledged purchase. */
    public static void completeNextPurchase() {
        completeNext = true;
    }

    /** For tests: forgets every product and purchase. */
    public static void reset() {
        products.clear();
        purchases.clear();
        completeNext = false;
    }

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Does nothing here, while the library switches on pending purchases; no purchase here is ever
     * pending.
     */
    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        // Ignores the product type and returns every purchase, whereas the library returns only
        // purchases of the requested type.
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : products) {
            if (params.productIds.contains(details.getProductId())) found.add(details);
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!completeNext) {
            BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED);
            // The listener is called before this returns, and the result gives the outcome. In the
            // library, the result only says whether the flow launched, and the outcome reaches the
            // listener later.
            listener.onPurchasesUpdated(result, null);
            return result;
        }
        completeNext = false;
        Purchase purchase = new Purchase(params.productDetails.getProductId(), "token" + (purchases.size() + 1));
        purchases.add(purchase);
        BillingResult result = new BillingResult(BillingResponseCode.OK);
        listener.onPurchasesUpdated(result, Collections.singletonList(purchase));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
                return;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED));
    }
}
