/*
 * Immutable holder of a product type string, built by a builder that refuses a missing type; the
 * constructor copies the value once.
 */
package app.billing;

public final class ProductInfo {
    private final String productType;

    public static class ProductInfoBuilder {
        private String productType;

        ProductInfoBuilder() {
        }

        /**
         * A null type throws IllegalArgumentException, and any non-null string, including an empty
         * one, is accepted.
         */
        public ProductInfo build() {
            if (this.productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new ProductInfo(this);
        }

        public ProductInfoBuilder setProductType(String str) {
            this.productType = str;
            return this;
        }
    }

    ProductInfo(ProductInfoBuilder productInfoBuilder) {
        this.productType = productInfoBuilder.productType;
    }

    public static ProductInfoBuilder newBuilder() {
        return new ProductInfoBuilder();
    }

    public final String getProductType() {
        return this.productType;
    }
}
