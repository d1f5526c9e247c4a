package referrer.constants;

import android.content.Intent;

/** Extras of the intents that the app receives. */
public class IntentKeys {
    /** The image shared into the app with ACTION_SEND. */
    public static final String SHARED_IMAGE_KEY = Intent.EXTRA_STREAM;
}
