/*
 * Runs LinearLayoutManager's layout pass but prints and drops an IndexOutOfBoundsException instead
 * of letting it crash the app.
 */
package midatix.github.com.base_libs.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A LinearLayoutManager that survives its adapter changing during a layout pass. */
public class RecLinearLayoutManager extends LinearLayoutManager {

    public RecLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A caught exception ends this pass where it was thrown, and only the stack trace reports
        // it.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
