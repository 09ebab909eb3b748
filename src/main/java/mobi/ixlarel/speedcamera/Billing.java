/*
 * Wraps the Play Billing client as a process-wide singleton for the single ad-free subscription
 * whose ID comes from resources. init connects at once, and on a successful connection it caches
 * the owned subscription IDs in App.PREF and fetches the product details and price. launchBilling
 * starts a purchase, and its result reaches handlePurchases, which acknowledges new purchases,
 * adds their products to the same preference set and notifies the caller's listener. isPurchased
 * only reads that cached set, so it works without a live connection.
 */
package mobi.ixlarel.speedcamera;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Billing {
    /**
     * Replaced on every init call; get throws until init has run once.
     */
    public static Billing _instance = null;
    private Context _context;
    private BillingClient billingClient;
    private ProductDetails productDetails;

    private String subscriptionId = null;
    /**
     * Set by the latest launchBilling call and told the acknowledgement result for purchases from
     * that flow.
     */
    PurchaseStatusListener listener;

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    private Billing(Context context){
        _context = context;
        // The listener passed here receives the results of every purchase flow started through
        // this client.
        subscriptionId = context.getString(R.string.key_subscription_adfree);
        billingClient = BillingClient.newBuilder(context)
                .setListener((billingResult, list) -> {
                    handlePurchases(billingResult, list);
                })
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    // Query purchases
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                            (purchasesResult, purchases) -> cachePurchasedItems(purchasesResult, purchases));
                    // Query product details
                    queryProduct();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public static void init(Context context){
        _instance = new Billing(context);
    }

    public static Billing get() {
        if (_instance != null) return _instance;
        else {
            throw new RuntimeException("mobi.ixlarel.awas.alert.Billing must be initialized");
        }
    }

    public static final String PREF_KEY_PURCHASED_ITEMS = "PREF_KEY_PURCHASED_ITEMS";

    /**
     * Replaces the stored set with exactly the products owned now, so a subscription that is no
     * longer returned drops out of isPurchased. An empty list stores an empty set, while a failed
     * query keeps the old set.
     */
    private void cachePurchasedItems(BillingResult billingResult, List<Purchase> list){
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            Set<String> tmpSet = new HashSet<>();
            for (Purchase purchase : list) {
                tmpSet.addAll(purchase.getProducts());
            }
            SharedPreferences.Editor editor = App.PREF.edit();
            editor.remove(PREF_KEY_PURCHASED_ITEMS).apply(); // 移除舊資料
            editor.putStringSet(PREF_KEY_PURCHASED_ITEMS, tmpSet).commit();
        }
    }

    public boolean isPurchased(String productId){
        // The default empty set makes any product ID read as not purchased until a query or
        // acknowledgement has stored the set.
        return App.PREF.getStringSet(PREF_KEY_PURCHASED_ITEMS, new HashSet<>()).contains(productId);
    }

    public static String PRICE = "";

    private void queryProduct(){

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(subscriptionId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // When several details or pricing phases come back, the last one visited is the
                // one left in productDetails and PRICE.
                for (ProductDetails productDetails : productDetailsList) {
                    this.productDetails = productDetails;
                    Log.d("robin", "id:" + productDetails.getProductId());
                    for (ProductDetails.SubscriptionOfferDetails offerDetails : productDetails.getSubscriptionOfferDetails()){
                        for (ProductDetails.PricingPhase phase : offerDetails.getPricingPhases().getPricingPhaseList()) {
                            PRICE = phase.getFormattedPrice();
                            Log.d("robin", "price:" + PRICE);
                        }
                    }
                }
            } else {
                Log.d("robin", "somewhere go wrong");
            }
        });
    }

    /**
     * Expects queryProduct to have stored productDetails, and always offers that product's first
     * subscription offer.
     */
    public void launchBilling(Activity activity, PurchaseStatusListener listener){
        this.listener = listener;
        List<BillingFlowParams.ProductDetailsParams> productDetailsParams = new ArrayList<>();
        productDetailsParams.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                        .build()
        );
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParams)
                .build();

        billingClient.launchBillingFlow(activity, purchaseParams);
    }

    private void handlePurchases(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Only purchased, not yet acknowledged items are handled; already acknowledged
                // purchases change neither the preferences nor the listener, and pending ones are
                // only logged.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                    if(!purchase.isAcknowledged()) {
                        // Purchase is unacknowledged, so acknowledge it
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeResult -> {
                            // The product is recorded only after the acknowledgement succeeds, but
                            // the listener hears about both outcomes, as true or false.
                            if (acknowledgeResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                // 複製一份，避免直接修改 SharedPreferences 回傳的集合
                                Set<String> tmpSet = new HashSet<>(App.PREF.getStringSet(PREF_KEY_PURCHASED_ITEMS, new HashSet<>()));
                                tmpSet.addAll(purchase.getProducts());
                                App.PREF.edit().putStringSet(PREF_KEY_PURCHASED_ITEMS, tmpSet).commit();
                            }
                            if (listener != null){
                                listener.onStatusUpdated(acknowledgeResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
                            }
                        });
                    }
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){
                    Log.d("robin", "State: pending");
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("robin", "dismiss");
        } else {
            Log.d("robin", "unknown error");
        }
    }

    public interface PurchaseStatusListener {
        void onStatusUpdated(boolean purchased);
    }
}
