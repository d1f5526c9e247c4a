/*
 * Acts as a vertical control line between side-by-side cells: it keeps its own rectangle plus the
 * layouts registered to its left and to its right. A horizontal move arrives as changeLeftMobile
 * or changeRightMobile, which shifts the whole rectangle sideways and passes the move on, so cells
 * on the left have their right edge moved and cells on the right have their left edge moved.
 * Control lines in either list are only translated, not asked to pass the move further. Vertical
 * calls just stretch the rectangle, and neighbours above and below are not tracked.
 */
package mobi.alriro.lib.collage.core;

import mobi.alriro.newsticker.collagelib.core.LayoutBase;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class VerticalControlLayout implements LayoutBase {
    private String name;
    /**
     * Scratch rectangle reused by centreDistance to avoid allocating on each call.
     */
    private RectF otherRect = new RectF();
    private RectF locationRect = new RectF();
    private List<LayoutBase> leftLayouts = new ArrayList<>();
    private List<LayoutBase> rightLayouts = new ArrayList<>();

    @Override
    public void setLocationRect(RectF rectf) {
        locationRect.set(rectf);
    }

    @Override
    public void getLocationRect(RectF rectf) {
        rectf.set(locationRect);
    }

    @Override
    public void changeTopMobile(float diff) {
        locationRect.top += diff;
    }

    /**
     * The line moves left by |diff| regardless of sign, e.g. diff 6 or -6 both lower left and
     * right by 6, while cells in the lists receive diff with its sign.
     */
    @Override
    public void changeLeftMobile(float diff) {
        locationRect.left -= Math.abs(diff);
        locationRect.right -= Math.abs(diff);
        for (LayoutBase layoutBase : leftLayouts) {
            // A nested control line is only translated; its own neighbours are not visited.
            if (layoutBase instanceof VerticalControlLayout) {
                ((VerticalControlLayout) layoutBase).locationRect.left -= Math.abs(diff);
                ((VerticalControlLayout) layoutBase).locationRect.right -= Math.abs(diff);
            } else {
                // A cell left of the line gets its right edge moved.
                layoutBase.changeRightMobile(diff);
            }
        }
        for (LayoutBase layoutBase : rightLayouts) {
            if (layoutBase instanceof VerticalControlLayout) {
                ((VerticalControlLayout) layoutBase).locationRect.left -= Math.abs(diff);
                ((VerticalControlLayout) layoutBase).locationRect.right -= Math.abs(diff);
            } else {
                // A cell right of the line gets its left edge moved.
                layoutBase.changeLeftMobile(diff);
            }
        }
    }

    /**
     * Same steps as changeLeftMobile, but the line and nested control lines move right by |diff|.
     */
    @Override
    public void changeRightMobile(float diff) {
        locationRect.left += Math.abs(diff);
        locationRect.right += Math.abs(diff);
        for (LayoutBase layoutBase : leftLayouts) {
            if (layoutBase instanceof VerticalControlLayout) {
                ((VerticalControlLayout) layoutBase).locationRect.left += Math.abs(diff);
                ((VerticalControlLayout) layoutBase).locationRect.right += Math.abs(diff);
            } else {
                layoutBase.changeRightMobile(diff);
            }
        }
        for (LayoutBase layoutBase : rightLayouts) {
            if (layoutBase instanceof VerticalControlLayout) {
                ((VerticalControlLayout) layoutBase).locationRect.left += Math.abs(diff);
                ((VerticalControlLayout) layoutBase).locationRect.right += Math.abs(diff);
            } else {
                layoutBase.changeLeftMobile(diff);
            }
        }
    }

    @Override
    public void changeBottomMobile(float diff) {
        locationRect.bottom += diff;
    }

    @Override
    public void addLeftLayout(LayoutBase layoutBase) {
        // Nulls are dropped; duplicates are kept and moved once per entry.
        if(layoutBase != null)
            leftLayouts.add(layoutBase);
    }

    /**
     * Ignored, as this line keeps only left and right neighbours.
     */
    @Override
    public void addTopLayout(LayoutBase layoutBase) {
    }

    @Override
    public void addRightLayout(LayoutBase layoutBase) {
        if(layoutBase != null)
            rightLayouts.add(layoutBase);
    }

    @Override
    public void addBottomLayout(LayoutBase layoutBase) {
    }

    @Override
    public boolean contains(float x, float y) {
        return locationRect.contains(x, y);
    }

    /**
     * Compares only the left edges, e.g. 40 and 70 give 30; a null layout gives 0.
     */
    @Override
    public float centreDistance(LayoutBase square) {
        float diffX = 0;
        if (square != null) {
            square.getLocationRect(otherRect);
            diffX = otherRect.left - locationRect.left;
        }
        return Math.abs(diffX);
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
     * Named layouts are equal by name across classes; unnamed ones equal only themselves.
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
        // Kept consistent with equals: by name when named, by identity otherwise.
        return name != null ? name.hashCode() : System.identityHashCode(this);
    }

    /**
     * Returns the live list, so caller edits change which cells later moves reach.
     */
    public List<LayoutBase> getLeftLayouts() {
        return leftLayouts;
    }

    public List<LayoutBase> getRightLayouts() {
        return rightLayouts;
    }
}
