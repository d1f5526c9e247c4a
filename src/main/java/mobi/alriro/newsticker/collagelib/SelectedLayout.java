/*
 * A View that outlines the selected ImageLayout with a stroked border and keeps four
 * PullButtonViews on the midpoints of its edges. locationRect holds the layout's area. showRect is
 * derived from it with paddingLayout and turned into this view's RelativeLayout.LayoutParams,
 * which the casts here assume. setLocationRect must run before setSelectedImageLayout,
 * setPaddingLayout or any edge change, since they read both rectangles. Each change*Mobile call
 * moves one edge of both rectangles by a delta, adjusts the params in place and re-centres the
 * buttons. Several LayoutBase methods here do nothing or return fixed values.
 */
package mobi.alriro.newsticker.collagelib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.collagelib.core.HorizontalControlLayout;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.LayoutBase;
import mobi.alriro.newsticker.collagelib.core.LinePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.VerticalControlLayout;
import mobi.alriro.newsticker.collagelib.create.LayoutPuzzle;

/**
 * 模板的选择区域
 */
public class SelectedLayout extends View implements LayoutBase {
    //选择区域的宽度 像素单位
    private int profileWidth;
    //图片的位置信息
    private RectF locationRect;
    //显示的边界矩形
    private RectF showRect;
    /**
     * The layout being outlined. Its type decides between path and rectangle drawing in onDraw,
     * and it is looked up in the puzzle's control lists.
     */
    private ImageLayout imageLayout;
    /**
     * Gap between locationRect and showRect. setLocationRect grows showRect by this amount, while
     * setPaddingLayout shrinks it by the same amount.
     */
    private float paddingLayout;
    /**
     * Edge drag handles; changePullBtns centres each one on the matching edge of locationRect.
     */
    private PullButtonView topPullBtn;
    private PullButtonView bottomPullBtn;
    private PullButtonView leftPullBtn;
    private PullButtonView rightPullBtn;
    /**
     * Container the buttons are added to, separate from this view so they can sit outside its
     * bounds.
     */
    private ViewGroup pullBtnFather;
    private LayoutPuzzle layoutPuzzle;
    private Paint paint;

    public SelectedLayout(Context context) {
        super(context);

        // Border stroke width of 2.25 dp in pixels, also used as the inset that keeps the stroke
        // inside the view.
        profileWidth = ScreenInfoUtil.dip2px(context, (float) 2.25);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FB5065"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(profileWidth);
    }

    /**
     * Call only once: adding a view that already has a parent makes ViewGroup.addView throw
     * IllegalStateException.
     */
    public void setBtnFather(ViewGroup fatherView) {
        pullBtnFather = fatherView;
        pullBtnFather.addView(topPullBtn);
        pullBtnFather.addView(bottomPullBtn);
        pullBtnFather.addView(leftPullBtn);
        pullBtnFather.addView(rightPullBtn);
    }

    /**
     * Shows a handle only on the sides where the selected layout meets a control line, found by
     * scanning every horizontal and vertical control of the puzzle.
     */
    public void setShowButton(LayoutPuzzle layoutPuzzle) {
        boolean hasTopLayout = false;
        boolean hasBottomLayout = false;
        // Scanning continues after a match; each flag only ever turns true, so one match per side
        // is enough.
        for (HorizontalControlLayout item : layoutPuzzle.getHorControls()) {
            if (item.getTopLayouts().indexOf(imageLayout) != -1)
                hasTopLayout = true;
            if (item.getBottomLayouts().indexOf(imageLayout) != -1)
                hasBottomLayout = true;
        }

        boolean hasLeftLayout = false;
        boolean hasRightLayout = false;
        for (VerticalControlLayout item : layoutPuzzle.getVerControls()) {
            if (item.getLeftLayouts().indexOf(imageLayout) != -1)
                hasLeftLayout = true;
            if (item.getRightLayouts().indexOf(imageLayout) != -1)
                hasRightLayout = true;
        }


        // A layout listed among a horizontal control's bottom layouts lies below that line, so its
        // top edge can be dragged; the other three handles follow the same mirrored rule.
        if (topPullBtn != null)
            topPullBtn.setVisibility(hasBottomLayout ? VISIBLE : INVISIBLE);
        if (bottomPullBtn != null)
            bottomPullBtn.setVisibility(hasTopLayout ? VISIBLE : INVISIBLE);
        if (leftPullBtn != null)
            leftPullBtn.setVisibility(hasRightLayout ? VISIBLE : INVISIBLE);
        if (rightPullBtn != null)
            rightPullBtn.setVisibility(hasLeftLayout ? VISIBLE : INVISIBLE);
    }


    /**
     * Resets showRect to locationRect without padding and installs fresh LayoutParams; this throws
     * NullPointerException if locationRect has not been set yet.
     */
    public void setSelectedImageLayout(ImageLayout imageLayout) {
        this.imageLayout = imageLayout;
        showRect = new RectF();
        showRect.left = locationRect.left;
        showRect.right = locationRect.right;
        showRect.top = locationRect.top;
        showRect.bottom = locationRect.bottom;

        createViewLocation();
        // Asks for a new layout pass so the freshly installed params take effect.
        requestLayout();

    }

    public ImageLayout getSelectedImageLayout() {
        return imageLayout;
    }

    /**
     * Stored only; nothing else in this class reads it.
     */
    public void setLayoutPuzzle(LayoutPuzzle layoutPuzzle) {
        this.layoutPuzzle = layoutPuzzle;

    }

    @Override
    public void addTopLayout(LayoutBase layoutBase) {
    }

    @Override
    public void addBottomLayout(LayoutBase layoutBase) {
    }

    @Override
    public void addLeftLayout(LayoutBase layoutBase) {
    }

    @Override
    public void addRightLayout(LayoutBase layoutBase) {
    }

    /**
     * 使用软件绘制图层
     */
    private void enabledHardwareRendering(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void setLocationRect(RectF rect) {
        // Copying means later edge moves change only this view's rectangle, not the caller's.
        locationRect = new RectF(rect);

        // For example, rect 10,20,110,220 with padding 5 gives showRect 5,15,115,225.
        showRect = new RectF();
        showRect.left = locationRect.left - paddingLayout;
        showRect.right = locationRect.right + paddingLayout;
        showRect.top = locationRect.top - paddingLayout;
        showRect.bottom = locationRect.bottom + paddingLayout;

        createViewLocation();

        changePullBtns();
    }

    @Override

    public void getLocationRect(RectF rect) {
        // Writes into the caller's rect; throws if no location has been set.
        rect.set(locationRect);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public float centreDistance(LayoutBase layout) {
        return 0;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean contains(float x, float y) {
        return false;
    }

    @Override
    public void changeTopMobile(float delta) {

        // Keeps both rectangles moving together so the padding between them stays constant.
        locationRect.top = locationRect.top + delta;
        showRect.top = showRect.top + delta;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // Moving the top edge shifts topMargin and changes the height together, so the bottom edge
        // stays put; the height is truncated after adding one.
        layoutParams.topMargin = (int) showRect.top;
        layoutParams.height = (int) (showRect.height() + 1f);
        changePullBtns();
    }

    @Override
    public void changeLeftMobile(float delta) {
        locationRect.left = locationRect.left + delta;
        showRect.left = showRect.left + delta;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = (int) showRect.left;
        layoutParams.width = (int) (showRect.width() + 1f);
        changePullBtns();
    }

    @Override
    public void changeRightMobile(float delta) {
        locationRect.right = locationRect.right + delta;
        showRect.right = showRect.right + delta;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // Only the width changes, since the left margin belongs to the unchanged left edge.
        layoutParams.width = (int) (showRect.width() + 1f);
        changePullBtns();
    }

    @Override
    public void changeBottomMobile(float delta) {
        locationRect.bottom = locationRect.bottom + delta;
        showRect.bottom = showRect.bottom + delta;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // The height grows or shrinks from the fixed top margin.
        layoutParams.height = (int) (showRect.height() + 1f);
        changePullBtns();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Path layouts get their own outline traced; every other layout gets a plain rectangle.
        if (imageLayout instanceof LinePathImageLayout) {
            // Switches this view to a software layer before every path draw, on API 11 and above.
            enabledHardwareRendering(this);
            paint.setStyle(Paint.Style.STROKE);
            LinePathImageLayout pathImageLayout = ((LinePathImageLayout) imageLayout);
            Path path = new Path();
            path.addPath(pathImageLayout.getPath());

            Matrix m = new Matrix();
            // Shrinks the path by the stroke width and shifts it by half the stroke so the whole
            // stroke stays inside the view; for example, width 100 and stroke 6 scale x by 0.94
            // and shift by 3.
            m.setScale((locationRect.width() - profileWidth) / locationRect.width(), (locationRect.height() - profileWidth) / locationRect.height());
            m.postTranslate(profileWidth / 2, profileWidth / 2);
            path.transform(m);
            canvas.drawPath(path, paint);
        } else {
            // Nothing is drawn until a location has been set.
            if (locationRect != null) {
                // The stroke is centred on the rectangle's edge, so insetting by half its width
                // keeps the border inside the view, whose size is showRect's size.
                RectF rect = new RectF(profileWidth / 2, profileWidth / 2, showRect.width() - profileWidth / 2, showRect.height() - profileWidth / 2);
                canvas.drawRect(rect, paint);
            }

        }

    }

    /**
     * Needs locationRect, showRect and installed params; for example, padding 5 on 10,20,110,220
     * gives 15,25,105,215. It edits the params in place without requesting layout.
     */
    public void setPaddingLayout(float paddingLayoutSize) {
        paddingLayout = paddingLayoutSize;
        showRect.left = locationRect.left + paddingLayout;
        showRect.right = locationRect.right - paddingLayout;
        showRect.top = locationRect.top + paddingLayout;
        showRect.bottom = locationRect.bottom - paddingLayout;
        changeViewLocation();
    }

    private void changeViewLocation() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel.
        params.leftMargin = (int) (showRect.left + 0.5f);
        params.topMargin = (int) (showRect.top + 0.5f);
        params.width = (int) (showRect.width() + 0.5f);
        params.height = (int) (showRect.height() + 0.5f);
    }

    private void createViewLocation() {
        // Fresh params let the view be placed even if it had none; the constructor's truncated
        // size is overwritten with rounded values below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) showRect.width(), (int) showRect.height());
        params.leftMargin = (int) (showRect.left + 0.5f);
        params.topMargin = (int) (showRect.top + 0.5f);
        params.width = (int) (showRect.width() + 0.5f);
        params.height = (int) (showRect.height() + 0.5f);
        setLayoutParams(params);

    }

    /**
     * Centres handles on locationRect rather than showRect, so padding never shifts them; for
     * example, rect 0,0,200,100 puts the top handle at 100,0.
     */
    private void changePullBtns() {
        if (topPullBtn != null)
            topPullBtn.setCentreLocation(locationRect.left + locationRect.width() / 2, locationRect.top);
        if (bottomPullBtn != null)
            bottomPullBtn.setCentreLocation(locationRect.left + locationRect.width() / 2, locationRect.bottom);
        if (leftPullBtn != null)
            leftPullBtn.setCentreLocation(locationRect.left, locationRect.top + locationRect.height() / 2);
        if (rightPullBtn != null)
            rightPullBtn.setCentreLocation(locationRect.right, locationRect.top + locationRect.height() / 2);

    }
}
