/*
 * Adds fixed spacing around RecyclerView items laid out by a LinearLayoutManager in either
 * orientation.
 */
package mobi.alriro.common.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int topBottom;

    public SpacesItemDecoration(int leftRight,int topBottom){
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * Vertical lists give each item top, left and right spacing and add bottom spacing only to the
     * last item. With topBottom 10 and three items, each item has 10 above it and the third also
     * has 10 below. Horizontal lists mirror this, with left, top and bottom on every item and
     * right only on the last.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout manager must be a LinearLayoutManager; the cast fails for any other type.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if(layoutManager.getOrientation()==LinearLayoutManager.VERTICAL){
            if(parent.getChildAdapterPosition(view) == layoutManager.getItemCount()-1) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;
            outRect.left=leftRight;
            outRect.right=leftRight;
        } else{
            if(parent.getChildAdapterPosition(view) == layoutManager.getItemCount()-1) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left=leftRight;
            outRect.bottom = topBottom;
        }

    }
}
