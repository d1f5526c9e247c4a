package app.common;

import android.os.Handler;
import android.view.View;

import androidx.core.view.ViewCompat;

/** Showing and hiding views. */
public class ViewUtils {
    /** Shows a hidden view and hides a shown one. */
    public static void toggle(final View view, Handler handler) {
        if (view == null) {
            return;
        }
        // The visibility is read when the flip runs, not when it is scheduled.
        Runnable flip = new Runnable() {
            @Override
            public void run() {
                view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        };
        // With a handler the flip runs later on the handler's thread. Without one it runs at once
        // on the caller's thread.
        if (handler != null) {
            handler.post(flip);
        } else {
            flip.run();
        }
    }

    /** The same toggle under the name other screens call it by. */
    public static void toggleVisibility(View view, Handler handler) {
        toggle(view, handler);
    }

    /** A drag-to-close card enters by sliding up from below its own height. */
    public static void initDragView(final View dragView) {
        // Posted so the height is read after layout. Before layout getHeight() is 0 and the card
        // would not slide.
        dragView.post(new Runnable() {
            @Override
            public void run() {
                dragView.setTranslationY(dragView.getHeight());
                // A ViewCompat animation starts on its own on the next frame, so no start() is
                // needed.
                ViewCompat.animate(dragView).translationY(0).setDuration(300);
            }
        });
    }

    /** Fades a view in after making it visible. */
    public static void showAnimated(final View view, Handler handler) {
        if (view == null) return;
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view).alpha(1f).setDuration(200);
    }

    /** Fades a view out, then hides it. */
    public static void hideAnimated(final View view, Handler handler) {
        if (view == null) return;
        // Alpha stays 0 after hiding. showAnimated sets it from 0 anyway.
        ViewCompat.animate(view).alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }

    /** A panel enters by sliding up from below its own height. */
    public static void slideUp(final View view) {
        if (view == null) return;
        // Made visible first so the view is laid out and has a height when initDragView's posted
        // runnable reads it.
        view.setVisibility(View.VISIBLE);
        initDragView(view);
    }

    /** A panel leaves by sliding down by its own height. */
    public static void slideDown(final View view) {
        if (view == null) return;
        // Visibility stays VISIBLE. The view is only moved below its own position.
        ViewCompat.animate(view).translationY(view.getHeight()).setDuration(300);
    }
}
