/* Stand-in for the Google Play Billing library, which is not served here and whose billing service cannot be reached: only what the app calls. */
package com.android.billingclient.api;

import java.util.List;

/** Its own builder, as is ProductDetailsParams. Only the first product is bought. */
public class BillingFlowParams {
    ProductDetails productDetails;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> list) {
        productDetails = list.get(0).productDetails;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }

    public static class ProductDetailsParams {
        ProductDetails productDetails;
        /**
         * Stored but never read here; the library uses the offer token to pick which subscription
         * offer is bought.
         */
        String offerToken;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
            this.productDetails = productDetails;
            return this;
        }

        public ProductDetailsParams setOfferToken(String offerToken) {
            this.offerToken = offerToken;
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }
}
