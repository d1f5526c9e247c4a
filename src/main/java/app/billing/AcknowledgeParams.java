/*
 * Carries the purchase token for an acknowledge request. Callers set the token on the builder from
 * newBuilder, and build checks it and writes it into a new instance through the static
 * package-level setter.
 */
package app.billing;

public final class AcknowledgeParams {
    private String purchaseToken;

    AcknowledgeParams(PrefsHelper prefsHelper) {
    }

    public static AcknowledgeParamsBuilder newBuilder() {
        return new AcknowledgeParamsBuilder();
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public static final class AcknowledgeParamsBuilder {
        private String purchaseToken;

        private AcknowledgeParamsBuilder() {
        }

        /**
         * A null token throws IllegalArgumentException, but an empty string passes.
         */
        public AcknowledgeParams build() {
            String str = this.purchaseToken;
            if (str == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            // The constructor ignores its argument, so null is passed.
            AcknowledgeParams acknowledgeParams = new AcknowledgeParams(null);
            AcknowledgeParams.setPurchaseToken(acknowledgeParams, str);
            return acknowledgeParams;
        }

        public AcknowledgeParamsBuilder setPurchaseToken(String str) {
            this.purchaseToken = str;
            return this;
        }
    }

    static void setPurchaseToken(AcknowledgeParams acknowledgeParams, String str) {
        acknowledgeParams.purchaseToken = str;
    }
}
