package consent;

import android.app.Activity;
import android.content.Context;

import gdpr.ConsentError;

/**
 * The user's consent to personalised ads. No consent service is reached, so no consent is ever
 * gathered: ads may not be requested and no privacy options are needed.
 */
public class ConsentManager {

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(ConsentError error);
    }

    private static ConsentManager instance;

    private ConsentManager() {
    }

    /**
     * The context is neither kept nor used, and every caller shares the one instance.
     */
    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public boolean canRequestAds() {
        // Always false, so code that gates ad requests on this never requests an ad.
        return false;
    }

    public boolean isPrivacyOptionsRequired() {
        return false;
    }

    /** Tells the listener at once that gathering ended, with no error and no consent. */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        // The listener runs on the calling thread before gatherConsent returns, so it must not
        // expect an asynchronous call.
        listener.consentGatheringComplete(null);
    }
}
