/*
 * Every event the list offers to onInterceptTouchEvent is fed to one GestureDetector, whose
 * callbacks find the child under the touch and report to the listener. The list itself is learned
 * from those intercept calls, and the listener never claims the touch stream.
 */
package midatix.github.com.diy_sticker.slide;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on a list's items, and a downward swipe on the list (scrollType
 * SCROLL_DOWN), which screens use to close while the list is at its top.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public static final int SCROLL_DOWN = 1;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongClick(View view, int position);

        void onScroll(View view, int scrollType);
    }

    private final GestureDetector detector;
    private final OnItemClickListener listener;
    private RecyclerView recyclerView;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // The position is looked up at tap time from the child found under the touch
                // point. A tap on empty space between items reports nothing.
                if (child != null) listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A downward swipe is a fling whose downward travel exceeds its sideways travel:
                // 120 px down and 40 px across passes, while 120 px up gives a negative difference
                // and fails. Velocity is not checked.
                if (e1 != null && e2.getY() - e1.getY() > Math.abs(e2.getX() - e1.getX())) {
                    listener.onScroll(recyclerView, SCROLL_DOWN);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Stored before feeding the detector, because the detector's callbacks run inside that
        // call and read this field.
        recyclerView = rv;
        detector.onTouchEvent(e);
        // Returning false never intercepts, so the list still scrolls and its items still get
        // their own touches.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
