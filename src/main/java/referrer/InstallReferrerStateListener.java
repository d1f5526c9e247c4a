package referrer;

/**
 * Listener definition.
 */
public interface InstallReferrerStateListener {
    /**
     * Callback called when the referrer client has finished setup.
     *
     * @param responseCode response code result from the setup.
     */
    void onInstallReferrerSetupFinished(int responseCode);

    /**
     * Callback called when referrer service has been disconnected.
     */
    void onInstallReferrerServiceDisconnected();
}
