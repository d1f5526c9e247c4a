package referrer;

import android.content.Context;
import android.os.RemoteException;

/**
 * Basic client to get the install referrer string.
 */
public abstract class InstallReferrerClient {

    /**
     * Builder class for {@link InstallReferrerClient}.
     */
    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Creates a new {@link InstallReferrerClient}.
         */
        public InstallReferrerClient build() {
            // A null context is rejected only here, at build time, not when the builder is
            // created.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // The returned client is not connected; startConnection must finish before
            // getInstallReferrer is used.
            return new InstallReferrerClientImpl(context);
        }
    }

    /**
     * Creates the builder.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Starts a connection.
     *
     * @param listener Listener to get notified on setup finished or when service is disconnected.
     */
    public abstract void startConnection(InstallReferrerStateListener listener);

    /**
     * Closes the connection.
     */
    public abstract void endConnection();

    /**
     * Returns the referrer details.
     */
    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;
}
