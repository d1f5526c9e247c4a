/*
 * Item decoration for brush lists that adds a left margin before the adapter's first item, and can
 * also copy preset spacing into a rect. The spacing values given to the constructors are read only
 * by setit. getItemOffsets instead uses a fixed value converted through ScreenInfoUtil with the
 * application context.
 */
package mobi.alriro.common.brush;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.util.List;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class RecItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceleft;
    private int spaceright;
    private int spacetop;
    private int spacebottom;
    private int postion = -1;
    private List<Integer> listitem;

    private boolean isfirst;
    private boolean islast;

    public RecItemDecoration(){

    }

    public RecItemDecoration(int left, int right, int top, int bottom) {
        this.spaceleft = left;
        this.spaceright = right;
        this.spacetop = top;
        this.spacebottom = bottom;
    }

    public RecItemDecoration(int left, int right, int top, int bottom, List<Integer> listitem) {
        this.spaceleft = left;
        this.spaceright = right;
        this.spacetop = top;
        this.spacebottom = bottom;
        this.listitem = listitem;
    }


    public void setIsfirst(boolean isfirst) {
        this.isfirst = isfirst;
    }

    public void setIslast(boolean islast) {
        this.islast = islast;
    }

    /**
     * 只给第一个 item 加 4dp 的左边距
     *
     * @param outRect 要设置偏移量的 Rect
     * @param view    item 的 view
     * @param parent  RecyclerView
     * @param state   RecyclerView 的状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The position comes from the adapter, so the margin stays with item 0 when rows are
        // scrolled or recycled; other items keep the zero offsets RecyclerView passes in.
        if (parent.getChildAdapterPosition(view) == 0) {

            outRect.left = ScreenInfoUtil.dip2px(FotoCollageApplication.context,4);
        }

    }


    /**
     * Copies only positive spacings into outRect; a zero or negative side keeps whatever value
     * outRect already held. For example, spacings of 8, 0, 4, 0 set left to 8 and top to 4 and
     * leave right and bottom alone.
     */
    public void setit(Rect outRect) {
        if (spaceleft > 0) {
            outRect.left = spaceleft;
        }
        if (spaceright > 0) {
            outRect.right = spaceright;
        }
        if (spacetop > 0) {
            outRect.top = spacetop;
        }
        if (spacebottom > 0) {
            outRect.bottom = spacebottom;
        }
    }

}
