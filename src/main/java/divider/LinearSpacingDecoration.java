/*
 * Puts space between the items of a RecyclerView along the list's direction, leaving the leading
 * edge of the first item flush.
 */
package divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppConfig;

/** A gap of AppConfig.defaultSpacing dp between the items of a list, none before the first. */
public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that reports no adapter position, such as one being removed, gets -1 here, not 0,
        // so it still receives the gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        int gap = AppConfig.dpToPx(AppConfig.defaultSpacing);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Only a horizontal LinearLayoutManager gets the gap on the left; every other layout
        // manager gets it on top.
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = gap;
        } else {
            outRect.top = gap;
        }
    }
}
