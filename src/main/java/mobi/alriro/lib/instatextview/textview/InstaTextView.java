package mobi.alriro.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The text editor overlay. Holds the app-wide typeface list, built once at start in FontManager
 * order, that the font pickers read by position.
 */
public class InstaTextView extends FrameLayout {
    private static List<Typeface> tfList;

    private FinishEditTextCall finishEditTextCall;

    public InstaTextView(Context context) {
        super(context);
    }

    public InstaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static List<Typeface> getTfList() {
        return tfList;
    }

    public static void setTfList(List<Typeface> list) {
        tfList = list;
    }

    public void setFinishEditTextCall(FinishEditTextCall call) {
        finishEditTextCall = call;
    }

    /** Tells the host that editing ended, so it can take the overlay away. */
    public void callFinishEditText() {
        if (finishEditTextCall != null) {
            finishEditTextCall.findshEditing();
        }
    }

    public interface FinishEditTextCall {
        void startEditing();

        void findshEditing();
    }
}
