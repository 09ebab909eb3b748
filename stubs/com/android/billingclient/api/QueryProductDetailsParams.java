/* Stand-in for the Google Play Billing library, which is not served here and whose billing service cannot be reached: only what the app calls. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Its own builder, as is Product. */
public class QueryProductDetailsParams {
    final List<String> productIds = new ArrayList<>();

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> productList) {
        for (Product product : productList) productIds.add(product.productId);
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public static class Product {
        String productId;
        /**
         * Kept but never read, so lookups match on id alone; the library matches on id and type.
         */
        String productType;

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Product setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public Product build() {
            return this;
        }
    }
}
