/*
 * Tracks a movable rectangle joined to images above and below it, and drags those neighbors along
 * when it moves up or down. moveTop and moveBottom shift the node's own bounds by the absolute
 * distance and apply the same shift directly to linked nodes, while other listeners are told to
 * move their own edge. hitTest widens the touch area with bands centered on the edges of linked
 * ClipPathLayout items. Nodes compare equal by name.
 */
package app.collage.item;

import android.graphics.RectF;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层的坐标结点
 */
public class LayoutNode implements ImageLayoutListener {

    private RectF scratchRect = new RectF();

    private String name;
    private RectF bounds = new RectF();//结点边界
    private List lowerItems = new ArrayList();//连接该节点的下方图片
    private List upperItems = new ArrayList();//连接该节点的上方图片
    private List hitRects = new ArrayList();//可接受的触摸范围

    @Override
    public void addItemListener(ImageLayoutListener itemInLayout) {
        // Null items are ignored; others join lowerItems, whose members receive moveBottom on
        // vertical moves and whose bottom edges widen the hit area.
        if (itemInLayout != null)
            lowerItems.add(itemInLayout);
    }

    @Override
    public void moveTop(float y) {
        // The sign of y is dropped: the node always moves up by |y|, so y of 8 or -8 both lower
        // top and bottom by 8.
        bounds.top -= Math.abs(y);
        bounds.bottom -= Math.abs(y);
        // Linked nodes are shifted directly rather than through moveTop, so the shift does not
        // spread beyond them; images above adjust their own edge via moveTop.
        for (ImageLayoutListener listener : (List<ImageLayoutListener>) upperItems) {
            if (listener instanceof LayoutNode) {
                ((LayoutNode) listener).bounds.top -= Math.abs(y);
                ((LayoutNode) listener).bounds.bottom -= Math.abs(y);
            } else {
                listener.moveTop(y);
            }
        }
        // Images below are told moveBottom with the original signed y, leaving any sign handling
        // to them.
        for (ImageLayoutListener listener : (List<ImageLayoutListener>) lowerItems) {
            if (listener instanceof LayoutNode) {
                ((LayoutNode) listener).bounds.top -= Math.abs(y);
                ((LayoutNode) listener).bounds.bottom -= Math.abs(y);
            } else {
                listener.moveBottom(y);
            }
        }
    }

    public boolean hitTest(float x, float y) {
        // hitRects is rebuilt on every call, so it always reflects the current bounds and neighbor
        // positions.
        hitRects = new ArrayList();
        hitRects.add(bounds);
        for (ImageLayoutListener listener : (List<ImageLayoutListener>) lowerItems) {
            if (listener instanceof ClipPathLayout) {
                RectF rect = new RectF();
                listener.copyLocationRect(rect);
                // For an image below, the band is centered on its bottom edge, as tall and as wide
                // as this node; e.g. node height 20 and image bottom 300 give a band from 290 to
                // 310.
                float bound = rect.bottom;
                rect = new RectF();
                rect.top = bound - bounds.height() / 2;
                rect.bottom = bound + bounds.height() / 2;
                rect.left = bounds.left;
                rect.right = bounds.right;
                hitRects.add(rect);
            }
        }
        for (ImageLayoutListener listener : (List<ImageLayoutListener>) upperItems) {
            if (listener instanceof ClipPathLayout) {
                RectF rect = new RectF();
                listener.copyLocationRect(rect);
                // Images above contribute a band centered on their top edge instead.
                float bound = rect.top;
                rect = new RectF();
                rect.top = bound - bounds.height() / 2;
                rect.bottom = bound + bounds.height() / 2;
                rect.left = bounds.left;
                rect.right = bounds.right;
                hitRects.add(rect);
            }
        }
        boolean result = false;
        for (RectF rect : (List<RectF>) hitRects) {
            // Stops at the first rect containing the point; each rect missed before it is logged.
            if ((result = rect.contains(x, y)))
                break;
            Logger.info("调节杆滑动 " + rect);
        }
        return result;
    }

    @Override
    public void moveRight(float x) {
        // Horizontal moves change only one edge by the signed x and are not passed on to linked
        // items.
        bounds.right += x;
    }

    public List getUpperItems() {
        return upperItems;
    }

    @Override
    public boolean equals(Object object) {
        // Any listener with the same name counts as equal, and two null names match; other objects
        // match only by identity.
        if (object instanceof ImageLayoutListener)
            return name == null ? ((ImageLayoutListener) object).getName() == null : name.equals(((ImageLayoutListener) object).getName());
        else
            return this == object;
    }

    @Override
    public void removeItemListener(ImageLayoutListener itemInLayout) {
        // Null items are ignored; others are appended to upperItems, so they take part in moves
        // and hit tests as items above the node.
        if (itemInLayout != null)
            upperItems.add(itemInLayout);
    }

    public RectF getBounds() {
        return bounds;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void moveLeft(float x) {
        bounds.left += x;
    }

    @Override
    public void addLayoutItem(ImageLayoutListener itemInLayout) {
    }

    @Override
    public void removeLayoutItem(ImageLayoutListener itemInLayout) {
    }

    @Override
    public void moveBottom(float y) {
        // Mirror of moveTop: always moves down by |y|, shifting linked nodes directly and telling
        // images above moveTop and images below moveBottom with the signed y.
        bounds.top += Math.abs(y);
        bounds.bottom += Math.abs(y);
        for (ImageLayoutListener listener : (List<ImageLayoutListener>) upperItems) {
            if (listener instanceof LayoutNode) {
                ((LayoutNode) listener).bounds.top += Math.abs(y);
                ((LayoutNode) listener).bounds.bottom += Math.abs(y);
                Logger.info("坐标1");
            } else {
                listener.moveTop(y);
                Logger.info("坐标2");
            }
        }
        for (ImageLayoutListener listener : (List<ImageLayoutListener>) lowerItems) {
            if (listener instanceof LayoutNode) {
                ((LayoutNode) listener).bounds.top += Math.abs(y);
                ((LayoutNode) listener).bounds.bottom += Math.abs(y);
                Logger.info("坐标1");
            } else {
                listener.moveBottom(y);
                Logger.info("坐标2");
            }
        }
    }

    @Override
    public void copyLocationRect(RectF rect) {
        // Copies into the caller's rect; getBounds instead returns the live object, whose changes
        // move the node.
        rect.set(bounds);
    }

    public List getLowerItems() {
        return lowerItems;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setLocationRect(RectF rect) {
        // Copies the values, so later changes to rect do not affect the node.
        bounds.set(rect);
    }
}
