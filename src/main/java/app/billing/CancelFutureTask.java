package app.billing;

import java.util.concurrent.Future;

// Cancels the future if it is still running and then runs the optional timeout callback.
public final class CancelFutureTask implements Runnable {

    public final Future future;

    public final Runnable runnable;

    /**
     * The runnable may be null; run() checks for it.
     */
    public CancelFutureTask(Future future, Runnable runnable) {
        this.future = future;
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Future future = this.future;
        Runnable runnable = this.runnable;
        // A task that already finished or was cancelled is left alone, and the callback does not
        // run.
        if (future.isDone() || future.isCancelled()) {
            return;
        }
        // Passing true interrupts the running thread; the callback runs only after the cancel
        // request.
        future.cancel(true);
        com.google.android.gms.internal.play_billing.A_2.i("BillingClient", "Async task is taking too long, cancel it!");
        if (runnable != null) {
            runnable.run();
        }
    }
}
