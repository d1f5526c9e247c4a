package diy;

import java.util.concurrent.Callable;

/** Runs a cut-out job on a worker thread and reports its result, or its failure when it has none. */
public class AiCutLoader {
    private final Callable<Object> job;

    public interface Callback {
        void onSuccess(Object result);

        void onFailed();
    }

    public AiCutLoader(Callable<Object> job) {
        this.job = job;
    }

    /**
     * Each call starts its own thread, and both callbacks run on that worker thread, not the main
     * thread. A job that throws or returns null reports onFailed.
     */
    public void load(Callback callback) {
        new Thread(() -> {
            Object result = null;
            try {
                result = job.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result == null) {
                callback.onFailed();
            } else {
                callback.onSuccess(result);
            }
        }).start();
    }
}
