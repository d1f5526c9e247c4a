package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs a job on a worker thread and hands its result to the callback on the main thread; a job
 * that throws reports onFailed.
 */
public class BackgroundTask<T> {
    public interface Callback<T> {
        void onSuccess(T result);

        void onFailed();
    }

    private final Callable<T> job;

    public BackgroundTask(Callable<T> job) {
        this.job = job;
    }

    public void execute(Callback<T> callback) {
        // Callbacks run on the main thread, whichever thread calls execute.
        Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread; there is no pool or cancel.
        new Thread(() -> {
            // Only Exception is caught; an Error ends the thread with no callback.
            try {
                T result = job.call();
                main.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                e.printStackTrace();
                main.post(callback::onFailed);
            }
        }).start();
    }
}
