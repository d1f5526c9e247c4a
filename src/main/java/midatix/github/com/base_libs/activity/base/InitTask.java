package midatix.github.com.base_libs.activity.base;

import android.content.Context;
import android.os.AsyncTask;

import app.remoteconfig.MaterialConfigLoader;

/** Fills BaseActivity's material lists from the stored config, off the main thread. */
public class InitTask extends AsyncTask<Context, Void, Void> {

    @Override
    protected Void doInBackground(Context... contexts) {
        // Runs on the task's worker thread. The contexts passed to execute are not used.
        MaterialConfigLoader.initRemoteConfig();
        return null;
    }
}
