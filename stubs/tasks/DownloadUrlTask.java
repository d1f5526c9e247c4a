// Stand-in for Firebase Storage's download-URL task (a Task<Uri> in firebase-storage, not served by the
// registry), under the name the app imports: called members only. It answers with the object's HTTP
// address when the storage stand-in has a bucket, and fails otherwise; listeners hear on the main thread.
package tasks;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class DownloadUrlTask {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;

    public DownloadUrlTask(String url) {
        this.url = url;
    }

    public DownloadUrlTask addOnSuccessListener(OnSuccessListener<? super Uri> listener) {
        if (url != null) {
            main.post(() -> listener.onSuccess(Uri.parse(url)));
        }
        return this;
    }

    public DownloadUrlTask addOnFailureListener(OnFailureListener listener) {
        if (url == null) {
            main.post(() -> listener.onFailure(new Exception("No storage bucket configured")));
        }
        return this;
    }
}
