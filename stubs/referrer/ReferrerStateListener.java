// Stand-in for the Play Install Referrer client's listener (see ReferrerClient).
package referrer;

public interface ReferrerStateListener {
    void onSetupFinished(int responseCode);

    void onDisconnected();
}
