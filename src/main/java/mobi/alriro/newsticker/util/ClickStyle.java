package mobi.alriro.newsticker.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for buttons: the view dims while a finger is on it. The touch is not consumed, so
 * the view's click listener still fires.
 */
public class ClickStyle {

    @SuppressLint("ClickableViewAccessibility")
    public static void setClickStyle(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
    }
}
