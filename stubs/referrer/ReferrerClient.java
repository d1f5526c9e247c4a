// Stand-in for the Play Install Referrer client (the Play Store service that tells where the app was
// installed from; not served by the registry): called members only. There is no Play Store here, so a
// connection always finishes with SERVICE_UNAVAILABLE (1) and no referrer is ever read.
package referrer;

import android.content.Context;

public class ReferrerClient {

    public static final int SERVICE_UNAVAILABLE = 1;

    /** The referrer of the install. */
    public static class Details {
        private final String referrerUrl;

        public Details(String referrerUrl) {
            this.referrerUrl = referrerUrl;
        }

        public String getReferrerUrl() {
            return referrerUrl;
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public ReferrerClient build() {
            return new ReferrerClient();
        }
    }

    /**
     * Context is ignored; the real builder keeps it to bind the service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(ReferrerStateListener listener) {
        listener.onSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    /** Never connected, so there is nothing to read. */
    public Details getInstallReferrer() {
        throw new IllegalStateException("Service not connected");
    }
}
