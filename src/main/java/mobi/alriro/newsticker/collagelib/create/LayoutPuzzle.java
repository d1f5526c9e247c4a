/*
 * Holds one assembled collage: lists of image layouts, layout lines, horizontal, vertical and tilt
 * controls and sticker layouts, plus puzzle-wide extras, a name and two interaction flags.
 * Elements are appended through add methods, and the getters hand out the lists themselves, so a
 * caller that modifies a returned list changes this puzzle. startSwitchLeds needs a CollageView to
 * have been set first.
 */
package mobi.alriro.newsticker.collagelib.create;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.collagelib.CollageView;
import mobi.alriro.newsticker.collagelib.PuzzleExtras;
import mobi.alriro.newsticker.collagelib.SwitchLedsLayout;
import mobi.alriro.newsticker.collagelib.core.HorizontalControlLayout;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.LayoutLine;
import mobi.alriro.newsticker.collagelib.core.StickerImageLayout;
import mobi.alriro.newsticker.collagelib.core.TiltControlLayout;
import mobi.alriro.newsticker.collagelib.core.VerticalControlLayout;

/**
 * 相框实例
 */
public class LayoutPuzzle {

    /**
     * All six lists are created in the constructor and never replaced, so their getters never
     * return null.
     */
    private List<ImageLayout> imageLayouts;
    private List<LayoutLine> layoutLines;
    private List<HorizontalControlLayout> horControls;
    private List<VerticalControlLayout> verControls;
    private List<TiltControlLayout> tiltControls;
    private List<StickerImageLayout> stickerLayouts;

    private String name;

    /**
     * Null until setPuzzleExtras is called; LayoutPuzzle never creates one itself.
     */
    private PuzzleExtras puzzleExtras;

    private boolean adjustLayoutFlag = true;//图片能在矩形框中调整的标志标识
    private boolean touchLayoutFlag = true;//能否触摸矩形框的标志
    private CollageView collageView;

    public LayoutPuzzle() {
        horControls = new ArrayList<>();
        verControls = new ArrayList<>();
        tiltControls = new ArrayList<>();
        imageLayouts = new ArrayList<>();
        layoutLines = new ArrayList<>();
        stickerLayouts = new ArrayList<>();
    }

    /**
     * Null arguments are ignored here and in the other add methods, so these methods never put a
     * null entry into a list.
     */
    public void addImageLayout(ImageLayout imageLayout) {
        if (imageLayout != null) {
            imageLayouts.add(imageLayout);
        }
    }

    public void addHorizontalControlLayout(HorizontalControlLayout layout) {
        if (layout != null) {
            horControls.add(layout);
        }
    }

    public void addVerticalControlLayout(VerticalControlLayout layout) {
        if (layout != null) {
            verControls.add(layout);
        }
    }

    public void addTiltControlLayout(TiltControlLayout layout) {
        if (layout != null) {
            tiltControls.add(layout);
        }
    }

    public void addLayoutLine(LayoutLine layoutLine) {
        if (layoutLine != null) {
            layoutLines.add(layoutLine);
        }
    }

    public void addStickerLayout(StickerImageLayout layout) {
        if (layout != null) {
            stickerLayouts.add(layout);
        }
    }

    public List<ImageLayout> getImageLayouts() {
        return imageLayouts;
    }

    public List<LayoutLine> getLayoutLines() {
        return layoutLines;
    }

    public List<HorizontalControlLayout> getHorControls() {
        return horControls;
    }

    public List<VerticalControlLayout> getVerControls() {
        return verControls;
    }

    public List<TiltControlLayout> getTiltControls() {
        return tiltControls;
    }

    public List<StickerImageLayout> getStickerLayouts() {
        return stickerLayouts;
    }

    /**
     * Reads and writes of the adjust flag lock on this LayoutPuzzle instance.
     */
    public synchronized boolean isAdjustLayoutFlag() {
        return adjustLayoutFlag;
    }

    public synchronized void setAdjustLayoutFlag(boolean adjustLayoutFlag) {
        this.adjustLayoutFlag = adjustLayoutFlag;
    }

    public CollageView getCollageView() {
        return collageView;
    }

    public void setCollageView(CollageView collageView) {
        this.collageView = collageView;

    }

    /**
     * Clones layout at the touch point into a SwitchLedsLayout, passes it to
     * collageView.switchLeds, and only then sets the layout's bitmap to null. Clearing first would
     * make clonetoSwitchLeds read a layout whose bitmap is already null. collageView must be set
     * beforehand, or this throws NullPointerException.
     */
    public void startSwitchLeds(ImageLayout layout, PointF touch) {

        SwitchLedsLayout switch_image = layout.clonetoSwitchLeds(touch);

        collageView.switchLeds(switch_image);

        layout.setImageBitmap(null);

    }

    public boolean isTouchLayoutFlag() {
        return touchLayoutFlag;
    }

    public void setTouchLayoutFlag(boolean touchLayoutFlag) {
        this.touchLayoutFlag = touchLayoutFlag;
    }

    public PuzzleExtras getPuzzleExtras() {
        return puzzleExtras;
    }

    public void setPuzzleExtras(PuzzleExtras puzzleExtras) {
        this.puzzleExtras = puzzleExtras;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Stays 0f unless set; nothing in this class reads it.
     */
    private float minRelativelySize;

    public float getMinRelativelySize() {
        return minRelativelySize;
    }

    public void setMinRelativelySize(float minRelativelySize) {
        this.minRelativelySize = minRelativelySize;
    }

}
