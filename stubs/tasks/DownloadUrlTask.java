// Stand-in for the Task<Uri> that Cloud Storage for Firebase answers a download-URL request with
// (play-services-tasks, not served by the registry), under the name the app imports. The address is the
// object's HTTP address in the bucket; without a bucket the task fails. Listeners hear on the main thread.
package tasks;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class DownloadUrlTask {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Uri result;
    private final Exception failure;

    public DownloadUrlTask(String url, String path) {
        this.result = url == null ? null : Uri.parse(url);
        this.failure = url == null ? new IOException("No storage bucket configured for " + path) : null;
    }

    public DownloadUrlTask addOnSuccessListener(com.google.android.gms.tasks.OnSuccessListener<? super Uri> listener) {
        if (result != null) {
            main.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public DownloadUrlTask addOnFailureListener(com.google.android.gms.tasks.OnFailureListener listener) {
        if (failure != null) {
            main.post(() -> listener.onFailure(failure));
        }
        return this;
    }
}
