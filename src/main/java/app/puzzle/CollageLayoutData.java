/*
 * Holds the pieces of one collage layout. Typed adders append layout nodes, rect groups, line
 * shapes, image views, layout lines and image shapes to six lists, dropping nulls, and getters
 * hand those same lists back. Alongside them it keeps scalar settings such as name, image path,
 * minimum relative size, puzzle extras and several flags. clearImageAt moves a copy of an image
 * view's picture into the CollageView given to setCollageView, so that view must be set first.
 */
package app.puzzle;

import collage.mask.CollageImage;
import mobi.alriro.lib.collage.PuzzleExtras;

import app.collage.item.CollageImageView;
import app.collage.item.ImageShape;
import app.collage.item.LayoutLine;
import app.collage.item.LayoutNode;
import app.collage.item.LineShape;
import app.collage.item.RectGroup;

import app.common.AppConfig;

import android.graphics.PointF;

import com.google.android.gms.ads.mediation.customevent.hDe.SWFbeiynk;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.module_collage.CollageView;

/**
 * Collage布局数据类
 * 管理拼图布局的所有元素控件
 */
public class CollageLayoutData {
    /**
     * All six lists are raw. Only the adders fix each list's element type: LayoutNode here,
     * RectGroup in verControls, LineShape in tiltControls, CollageImageView in imageLayouts,
     * LayoutLine in layoutLines and ImageShape in stickerLayouts.
     */
    private List horizontalControls;
    private CollageView collageView;
    private boolean adjustLayoutFlag;
    private boolean dragFlag;
    private List imageLayouts;
    private List layoutLines;
    private String name;
    private float minRelativelySize;
    private boolean hasFrame;
    private String imagePath;
    private List stickerLayouts;
    private List tiltControls;
    private boolean touchLayoutFlag;
    private List verControls;
    private PuzzleExtras puzzleExtras;
    private boolean sizeFlag;

    /**
     * Starts with six empty lists and the adjust and touch flags set to true. The drag, size and
     * frame flags are false, the reference and string fields are null and minRelativelySize is 0.
     */
    public CollageLayoutData() {
        horizontalControls = new ArrayList();
        verControls = new ArrayList();
        tiltControls = new ArrayList();
        imageLayouts = new ArrayList();
        layoutLines = new ArrayList();
        stickerLayouts = new ArrayList();
        adjustLayoutFlag = true;
        touchLayoutFlag = true;
    }


    public void setPuzzleExtras(PuzzleExtras puzzleExtras) {
        this.puzzleExtras = puzzleExtras;
    }

    public void setSizeFlag(boolean sizeFlag) {
        this.sizeFlag = sizeFlag;
    }

    public void setTouchLayoutFlag(boolean touchLayoutFlag) {
        this.touchLayoutFlag = touchLayoutFlag;
    }

    /**
     * Asks the view for a copy placed at point, and if none comes back nothing changes. Otherwise
     * the copy is added to collageView and the view's bitmap is cleared, so the picture moves
     * rather than being duplicated. collageView starts null and must have been set beforehand.
     */
    public void clearImageAt(CollageImageView imageView, PointF point) {
        CollageImage image = imageView.createCopyAt(point);
        if (image == null) {
            return;
        }
        collageView.addCollageImage(image);
        imageView.setImageBitmap(null);
    }

    public void addHorizontalControl(LayoutNode control) {
        if (control == null) {
            return;
        }
        horizontalControls.add(control);
    }

    public void addImageLayout(CollageImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The global flag is read on each add, so switching it only affects views added
        // afterwards, and mirrored views are stored already flipped.
        if (AppConfig.mirrorImageLayouts) {
            imageView.applyMirrorH();
        }
        imageLayouts.add(imageView);
    }

    public void addLayoutLine(LayoutLine line) {
        if (line == null) {
            return;
        }
        layoutLines.add(line);
    }

    public void addStickerLayout(ImageShape sticker) {
        if (sticker == null) {
            return;
        }
        stickerLayouts.add(sticker);
    }

    public void addTiltControl(LineShape control) {
        if (control == null) {
            return;
        }
        tiltControls.add(control);
    }

    public void addVerControl(RectGroup control) {
        if (control == null) {
            return;
        }
        verControls.add(control);
    }

    /**
     * Getters return the live lists, so a caller's edits change this object and can bypass the
     * null checks and mirroring done by the adders.
     */
    public List getHorizontalControls() {
        return horizontalControls;
    }

    public List getImageLayouts() {
        return imageLayouts;
    }

    public List getLayoutLines() {
        return layoutLines;
    }

    public String getImagePath() {
        return imagePath;
    }

    public float getMinRelativelySize() {
        return minRelativelySize;
    }

    public String getName() {
        return name;
    }

    public PuzzleExtras getPuzzleExtras() {
        return puzzleExtras;
    }


    public List getStickerLayouts() {
        return stickerLayouts;
    }

    public List getTiltControls() {
        return tiltControls;
    }

    public List getVerControls() {
        return verControls;
    }

    /**
     * Only this flag's getter and setter lock on the instance; the drag and touch flags are read
     * and written without locking.
     */
    public synchronized boolean isAdjustLayoutFlag() {
        return adjustLayoutFlag;
    }

    public boolean isDragFlag() {
        return dragFlag;
    }

    public boolean isTouchLayoutFlag() {
        return touchLayoutFlag;
    }

    public synchronized void setAdjustLayoutFlag(boolean adjustLayoutFlag) {
        this.adjustLayoutFlag = adjustLayoutFlag;
    }

    @Override
    public String toString() {
        // Reports the six lists, the adjust and touch flags, collageView, puzzleExtras, name and
        // minRelativelySize after a prefix taken from another class. The drag, size and frame
        // flags and imagePath are left out.
        return SWFbeiynk.afHGjzELzj + horizontalControls + ", verControls=" + verControls + ", tiltControls=" + tiltControls + ", imageLayouts=" + imageLayouts + ", layoutLines=" + layoutLines + ", stickerLayouts=" + stickerLayouts + ", adjustLayoutFlag=" + adjustLayoutFlag + ", touchLayoutFlag=" + touchLayoutFlag + ", collageView=" + collageView + ", puzzleExtras=" + puzzleExtras + ", name='" + name + '\'' + ", minRelativelySize=" + minRelativelySize + '}';
    }

    public void setDragFlag(boolean dragFlag) {
        this.dragFlag = dragFlag;
    }

    /**
     * 设置CollageView引用
     */
    public void setCollageView(CollageView collageView) {
        this.collageView = collageView;
    }

    /**
     * 设置图片路径
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 设置最小相对大小
     */
    public void setMinRelativelySize(float minRelativelySize) {
        this.minRelativelySize = minRelativelySize;
    }

    /**
     * 设置名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置是否有边框
     */
    public void setHasFrame(boolean hasFrame) {
        this.hasFrame = hasFrame;
    }
}
