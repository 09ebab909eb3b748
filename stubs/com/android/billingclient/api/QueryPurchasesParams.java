/* Stand-in for the Google Play Billing library, which is not served here and whose billing service cannot be reached: only what the app calls. */
package com.android.billingclient.api;

/** Its own builder. */
public class QueryPurchasesParams {
    /**
     * Never read here; the library filters purchases by it.
     */
    String productType;

    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }
}
