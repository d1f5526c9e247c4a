/*
 * Holds the purchase token for a consume request. Callers set it on the builder, and build
 * validates it and copies it into a new instance through the static package-level setter.
 */
package app.billing;

public final class ConsumeParams {
    private String purchaseToken;

    ConsumeParams(StorageHelper storageHelper) {
    }

    public static ConsumeParamsBuilder newBuilder() {
        return new ConsumeParamsBuilder();
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public static final class ConsumeParamsBuilder {
        private String purchaseToken;

        private ConsumeParamsBuilder() {
        }

        /**
         * Only null is rejected, with IllegalArgumentException, and an empty token builds
         * normally. The instance gets the value at build time, so later changes to the builder do
         * not reach it.
         */
        public ConsumeParams build() {
            String str = this.purchaseToken;
            if (str == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams consumeParams = new ConsumeParams(null);
            ConsumeParams.setPurchaseToken(consumeParams, str);
            return consumeParams;
        }

        public ConsumeParamsBuilder setPurchaseToken(String str) {
            this.purchaseToken = str;
            return this;
        }
    }

    static void setPurchaseToken(ConsumeParams consumeParams, String str) {
        consumeParams.purchaseToken = str;
    }
}
