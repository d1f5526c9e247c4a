// Stand-in for Google Play Billing (com.android.billingclient, not served by the registry): called members only.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private List<Product> productList = new ArrayList<>();

    public List<Product> getProductList() {
        return productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QueryProductDetailsParams params = new QueryProductDetailsParams();

        public Builder setProductList(List<Product> productList) {
            params.productList = new ArrayList<>(productList);
            return this;
        }

        public QueryProductDetailsParams build() {
            return params;
        }
    }

    public static final class Product {
        private String productId;
        private String productType;

        public String getProductId() {
            return productId;
        }

        public String getProductType() {
            return productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Product product = new Product();

            /** setProductId, under the short name the app calls. */
            public Builder b(String productId) {
                product.productId = productId;
                return this;
            }

            /** setProductType, under the short name the app calls. */
            public Builder c(String productType) {
                product.productType = productType;
                return this;
            }

            /**
             * Builds without checking that an id and a type were set, whereas the library's
             * build() throws IllegalArgumentException when either is missing.
             */
            public Product build() {
                return product;
            }
        }
    }
}
