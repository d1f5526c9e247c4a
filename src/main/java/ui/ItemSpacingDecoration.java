package ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of spanCount columns: spacing between columns and rows, half a gap at
 * the outer edges, and topOffset more above the first row.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int topOffset;

    public ItemSpacingDecoration(int spanCount, int spacing, int topOffset) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spacing 10, each side gets 5, so neighbours sit 10 apart and the outer edges get 5.
        // With odd spacing 9, each side gets 4, so the gap is 8.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
        // The first spanCount positions form the first row. NO_POSITION (-1), for a view being
        // removed, also gets the extra top offset.
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top += topOffset;
        }
    }
}
