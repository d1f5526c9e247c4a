/*
 * Acts as a horizontal control line between stacked cells: it keeps its own rectangle plus the
 * layouts registered above it (top list) and below it (bottom list). A vertical move arrives as
 * changeTopMobile or changeBottomMobile, which shifts the whole rectangle up or down and passes
 * the move on, so cells below have their top edge moved and cells above have their bottom edge
 * moved. Control lines in either list are only translated, not asked to pass the move further.
 * Horizontal calls just stretch the rectangle, and left and right neighbours are not tracked.
 */
package mobi.alriro.lib.collage.core;

import mobi.alriro.newsticker.collagelib.core.LayoutBase;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class HorizontalControlLayout implements LayoutBase {
    private String name;
    /**
     * Scratch rectangle reused by centreDistance so that each comparison allocates nothing.
     */
    private RectF otherRect = new RectF();
    private RectF locationRect = new RectF();
    private List<LayoutBase> topLayouts = new ArrayList<>();
    private List<LayoutBase> bottomLayouts = new ArrayList<>();

    @Override
    public void setLocationRect(RectF rectf) {
        locationRect.set(rectf);
    }

    @Override
    public void getLocationRect(RectF rectf) {
        rectf.set(locationRect);
    }

    /**
     * The line moves up by |diff| whatever its sign, so diff 8 and diff -8 both lower top and
     * bottom by 8, while cells in the lists receive diff with its sign.
     */
    @Override
    public void changeTopMobile(float diff) {
        locationRect.top -= Math.abs(diff);
        locationRect.bottom -= Math.abs(diff);
        for (LayoutBase layoutBase : bottomLayouts) {
            // A nested control line only has its rectangle translated; its own neighbours are not
            // visited.
            if (layoutBase instanceof HorizontalControlLayout) {
                ((HorizontalControlLayout) layoutBase).locationRect.top -= Math.abs(diff);
                ((HorizontalControlLayout) layoutBase).locationRect.bottom -= Math.abs(diff);
            } else {
                // A cell below this line gets its top edge moved.
                layoutBase.changeTopMobile(diff);
            }
        }
        for (LayoutBase layoutBase : topLayouts) {
            if (layoutBase instanceof HorizontalControlLayout) {
                ((HorizontalControlLayout) layoutBase).locationRect.top -= Math.abs(diff);
                ((HorizontalControlLayout) layoutBase).locationRect.bottom -= Math.abs(diff);
            } else {
                // A cell above this line gets its bottom edge moved.
                layoutBase.changeBottomMobile(diff);
            }
        }
    }

    @Override
    public void changeLeftMobile(float diff) {
        locationRect.left += diff;
    }

    @Override
    public void changeRightMobile(float diff) {
        locationRect.right += diff;
    }

    /**
     * Same steps as changeTopMobile, but the line and any nested control lines move down by
     * |diff|.
     */
    @Override
    public void changeBottomMobile(float diff) {
        locationRect.top += Math.abs(diff);
        locationRect.bottom += Math.abs(diff);
        for (LayoutBase layoutBase : bottomLayouts) {
            if (layoutBase instanceof HorizontalControlLayout) {
                ((HorizontalControlLayout) layoutBase).locationRect.top += Math.abs(diff);
                ((HorizontalControlLayout) layoutBase).locationRect.bottom += Math.abs(diff);
            } else {
                layoutBase.changeTopMobile(diff);
            }
        }
        for (LayoutBase layoutBase : topLayouts) {
            if (layoutBase instanceof HorizontalControlLayout) {
                ((HorizontalControlLayout) layoutBase).locationRect.top += Math.abs(diff);
                ((HorizontalControlLayout) layoutBase).locationRect.bottom += Math.abs(diff);
            } else {
                layoutBase.changeBottomMobile(diff);
            }
        }
    }

    /**
     * Ignored, as this line keeps only neighbours above and below.
     */
    @Override
    public void addLeftLayout(LayoutBase layoutBase) {
    }

    @Override
    public void addTopLayout(LayoutBase layoutBase) {
        // Nulls are dropped; a layout added twice stays twice and is moved twice per call.
        if (layoutBase != null)
            topLayouts.add(layoutBase);
    }

    @Override
    public void addRightLayout(LayoutBase layoutBase) {
    }

    @Override
    public void addBottomLayout(LayoutBase layoutBase) {
        if (layoutBase != null)
            bottomLayouts.add(layoutBase);
    }

    @Override
    public boolean contains(float x, float y) {
        return locationRect.contains(x, y);
    }

    /**
     * Compares only the tops, e.g. tops 120 and 100 give 20; a null layout gives 0.
     */
    @Override
    public float centreDistance(LayoutBase square) {
        float diffY = 0;
        if (square != null) {
            square.getLocationRect(otherRect);
            diffY = otherRect.top - locationRect.top;
        }
        return Math.abs(diffY);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Equal non-null names make two layouts equal even across classes; an unnamed layout equals
     * only itself.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof LayoutBase) {
            return name != null ? name.equals(((LayoutBase) other).getName()) : this == other;
        } else {
            return this == other;
        }
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: by name when named, by identity otherwise.
        return name != null ? name.hashCode() : System.identityHashCode(this);
    }

    /**
     * Returns the live list, so edits by callers change which cells later moves reach.
     */
    public List<LayoutBase> getTopLayouts() {
        return topLayouts;
    }

    public List<LayoutBase> getBottomLayouts() {
        return bottomLayouts;
    }
}
