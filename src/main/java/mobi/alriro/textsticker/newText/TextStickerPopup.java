package mobi.alriro.textsticker.newText;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Watches the soft keyboard for the add-text screen: an invisible, full-height popup that resizes
 * with the keyboard. Each time its visible height changes, the keyboard's height (the part of the
 * screen it no longer sees, 0 when the keyboard is closed) goes to the HeightListener.
 */
public class TextStickerPopup extends PopupWindow {
    private final Activity activity;
    private final View content;
    private HeightListener listener;
    /**
     * -1 matches no real height, so the first layout always reports, even 0.
     */
    private int lastHeight = -1;

    public TextStickerPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        content = new View(activity);
        setContentView(content);
        // Zero width keeps the popup out of sight and away from touches.
        setWidth(0);
        // Full height with ADJUST_RESIZE lets the popup's visible frame shrink as the keyboard
        // opens.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // INPUT_METHOD_NEEDED keeps the popup in the keyboard's layout, so its frame tracks the
        // keyboard.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                reportHeight();
            }
        });
    }

    /** Shows the popup once the screen's window can hold it. */
    public TextStickerPopup build() {
        final View parent = activity.getWindow().getDecorView();
        // Posted so the decor view has a window token before showing; a finishing screen or one
        // already shown is skipped.
        parent.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing() && !activity.isFinishing() && parent.getWindowToken() != null) {
                    showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
        return this;
    }

    public TextStickerPopup setListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    private void reportHeight() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Screen 2000 px with a visible bottom at 1200 px gives 800. It is clamped at 0, so a
        // frame taller than the screen reads as closed.
        int keyboardHeight = Math.max(0, screenHeight - visible.bottom);
        // Only changes are reported; repeated layouts at the same height stay silent.
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight;
            if (listener != null) listener.onHeightChanged(keyboardHeight);
        }
    }

    public interface HeightListener {
        void onHeightChanged(int keyboardHeight);
    }
}
