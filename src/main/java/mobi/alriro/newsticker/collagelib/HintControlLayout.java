/*
 * Draws on-screen hints over the control lines of a collage puzzle, as a View that also fills the
 * LayoutBase role with mostly empty methods. setLocationRect grows the given rect by paddingLayout
 * and turns it into RelativeLayout params, and onDraw paints only while isShow is true. In ALL
 * mode it marks every vertical, horizontal and tilt control of the LayoutPuzzle. In SINGLE mode it
 * marks only those edges of the selected imageLayout that border a control, as reported by
 * getShowOrientation. Each hint is a red line that fades at its ends, with a short white bar edged
 * in red over its middle.
 */
package mobi.alriro.newsticker.collagelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import java.util.List;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.collagelib.core.HorizontalControlLayout;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.LayoutBase;
import mobi.alriro.newsticker.collagelib.core.LayoutLine;
import mobi.alriro.newsticker.collagelib.core.LinePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.TiltControlLayout;
import mobi.alriro.newsticker.collagelib.core.VerticalControlLayout;
import mobi.alriro.newsticker.collagelib.create.LayoutPuzzle;

/**
 * Overlay view whose LayoutBase methods are mostly no-ops or fixed returns, so it takes part in
 * the puzzle only through its location rect.
 */
public class HintControlLayout extends View implements LayoutBase {

    /**
     * SINGLE marks just the selected image's edges; ALL marks every control in the puzzle.
     */
    public enum HintControlState {SINGLE, ALL}

    private HintControlState hintControlState = HintControlState.ALL;

    /**
     * locationRect grown by paddingLayout on each side; this is the area the view's layout params
     * cover.
     */
    private RectF showRect;
    /**
     * Copied in setLocationRect, but in SINGLE mode onDraw overwrites it with the selected image's
     * rect on every draw.
     */
    private RectF locationRect;
    private ImageLayout imageLayout;

    private Paint paint;

    private LayoutPuzzle layoutPuzzle;

    /**
     * Multiplied cumulatively by scalingToX and scalingToY and applied only to tilt control
     * endpoints in ALL mode; vertical and horizontal hints use getLocationRect results unscaled.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;

    /**
     * Must be set with setPaddingLayout before setLocationRect, which reads it once to build
     * showRect.
     */
    private float paddingLayout;
    /**
     * Given in dp; the constructor converts it and the three stroke widths below to pixels, so
     * after construction all four hold pixel values.
     */
    private float padding = 5f;

    private float longStrokeWidth = 2.5f;
    private float shortStrokeWidth = 6f;
    private float frontStrokeWidth = 4f;
    private Paint paint2;
    private Paint paint3;
    /**
     * Fraction cut from each end of a hint for the white bar: 0.38 from both ends leaves the
     * middle 24 percent, e.g. 24 px of a 100 px line.
     */
    private float shortScale = 0.38f;

    public HintControlLayout(Context context, LayoutPuzzle layoutPuzzle) {
        super(context);
        this.layoutPuzzle = layoutPuzzle;
        padding = ScreenInfoUtil.dip2px(context, padding);
        longStrokeWidth = ScreenInfoUtil.dip2px(context, longStrokeWidth);
        shortStrokeWidth = ScreenInfoUtil.dip2px(context, shortStrokeWidth);
        frontStrokeWidth = ScreenInfoUtil.dip2px(context, frontStrokeWidth);
        // paint draws the long gradient line, and drawBackgroundLine replaces its shader for each
        // line; paint2 and paint3 are drawn in that order over the same short segment, the 6 dp
        // red under the 4 dp white, so a red rim shows around the white bar.
        paint = new Paint();
        paint.setColor(Color.parseColor("#FB5065"));
        paint.setStrokeWidth(longStrokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint2 = new Paint();
        paint2.setColor(Color.parseColor("#FB5065"));
        paint2.setStrokeWidth(shortStrokeWidth);
        paint2.setStrokeCap(Paint.Cap.ROUND);

        paint3 = new Paint();
        paint3.setColor(Color.WHITE);
        paint3.setStrokeWidth(frontStrokeWidth);
        paint3.setStrokeCap(Paint.Cap.ROUND);

        locationRect = new RectF();

        paint.setAntiAlias(true);
        paint3.setAntiAlias(true);
        paint2.setAntiAlias(true);
    }

    /**
     * Drawing is skipped entirely while false; it is a public field set directly, so a redraw is
     * needed before a change shows.
     */
    public boolean isShow = false;

    @Override
    public String getName() {
        // Returns null, and setName ignores its argument.
        return null;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public void getLocationRect(RectF rect) {

    }

    @Override
    public void setLocationRect(RectF rect) {
        // Copies rect so later changes to the caller's object do not move this view.
        locationRect = new RectF(rect);
        //放置展示的rect
        showRect = new RectF();
        showRect.left = locationRect.left - paddingLayout;
        showRect.right = locationRect.right + paddingLayout;
        showRect.top = locationRect.top - paddingLayout;
        showRect.bottom = locationRect.bottom + paddingLayout;

        // Builds fresh RelativeLayout params; with paddingLayout 10 and rect (100,100,300,200) the
        // margins become 90 and 90 and the size 220 by 120.
        createViewLocation();
    }

    @Override
    public boolean contains(float x, float y) {
        return false;
    }

    @Override
    public float centreDistance(LayoutBase layoutBase2) {
        return 0;
    }

    @Override
    public void addLeftLayout(LayoutBase layoutBase) {

    }

    @Override
    public void addRightLayout(LayoutBase layoutBase) {

    }

    @Override
    public void addTopLayout(LayoutBase layoutBase) {

    }

    @Override
    public void addBottomLayout(LayoutBase layoutBase) {

    }

    @Override
    public void changeTopMobile(float mobileDistance) {

    }

    @Override
    public void changeBottomMobile(float mobileDistance) {

    }

    @Override
    public void changeRightMobile(float mobileDistance) {

    }

    @Override
    public void changeLeftMobile(float mobileDistance) {

    }

    private Bitmap pullBtnBmp ;

    public void setImageLayout(ImageLayout imageLayout) {
        this.imageLayout = imageLayout;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returns before super.onDraw, so nothing at all is drawn while hidden.
        if(!isShow)
            return;
        super.onDraw(canvas);
        // Loaded lazily and reloaded if it has been recycled.
        if(pullBtnBmp == null || pullBtnBmp.isRecycled()){
            pullBtnBmp = BitmapUtil.getImageFromResourceFile(getResources(), R.mipmap.img_pull_btn_h);
        }
        if (hintControlState == HintControlState.ALL) {
            RectF rect = new RectF();
            // Vertical control: a full-height line on the rect's centre x, inset by padding at top
            // and bottom, then the short bar over the middle.
            for (LayoutBase layoutBase : layoutPuzzle.getVerControls()) {
                layoutBase.getLocationRect(rect);
                PointF sp = new PointF(rect.left + rect.width() / 2f, rect.top + padding);
                PointF ep = new PointF(rect.left + rect.width() / 2f, rect.bottom - padding);
                drawBackgroundLine(canvas,sp,ep);

                // Reuses sp and ep with only y changed, keeping the centre x.
                sp.y = rect.top + rect.height()*shortScale;
                ep.y = rect.bottom - rect.height()*shortScale;
                canvas.drawLine(sp.x,sp.y,ep.x,ep.y,paint2);
                canvas.drawLine(sp.x,sp.y,ep.x,ep.y,paint3);
            }
            // Horizontal control: the same pattern turned sideways, along the rect's centre y and
            // inset by padding at left and right.
            for (LayoutBase layoutBase : layoutPuzzle.getHorControls()) {
                layoutBase.getLocationRect(rect);
                PointF sp = new PointF(rect.left + padding, rect.top + rect.height() / 2f);
                PointF ep = new PointF(rect.right - padding, rect.top + rect.height() / 2f);
                drawBackgroundLine(canvas,sp,ep);

                sp.x = rect.left + rect.width()*shortScale;
                ep.x = rect.right - rect.width()*shortScale;
                canvas.drawLine(sp.x,sp.y,ep.x,ep.y,paint2);
                canvas.drawLine(sp.x,sp.y,ep.x,ep.y,paint3);
            }
            // Copies the extreme points before scaling so the line's own points are not changed.
            for (TiltControlLayout layoutBase : layoutPuzzle.getTiltControls()) {
                LayoutLine layoutLine = layoutBase.getLine();
                PointF p1 = new PointF();
                p1.set(layoutLine.getsExtremePoint());
                p1.x *= scaleX;
                p1.y *= scaleY;
                PointF p2 = new PointF();
                p2.set(layoutLine.geteExtremePoint());
                p2.x *= scaleX;
                p2.y *= scaleY;
                drawTiltControl(canvas,layoutLine.K,p1, p2);
            }
        } else if (hintControlState == HintControlState.SINGLE) {
            if (imageLayout != null) {

                // Each field of the returned Rect is 1 when that edge of the image borders a
                // control and 0 otherwise.
                Rect rect = getShowOrientation();
                // Writes the image's current rect into the shared locationRect.
                imageLayout.getLocationRect(locationRect);
                PointF sp = new PointF();
                PointF ep = new PointF();
                // Left edge: a vertical hint along locationRect.left, shaped as in ALL mode.
                if (rect.left == 1) {
                    sp.x = locationRect.left;
                    sp.y = locationRect.top + padding;
                    ep.x = locationRect.left;
                    ep.y = locationRect.bottom - padding;
                    drawBackgroundLine(canvas,sp,ep);

                    sp.y = locationRect.top + locationRect.height()*shortScale;
                    ep.y = locationRect.bottom - locationRect.height()*shortScale;
                    canvas.drawLine(sp.x,sp.y,ep.x,ep.y,paint2);
                    canvas.drawLine(sp.x,sp.y,ep.x,ep.y,paint3);
                }
                if (rect.right == 1) {
                    sp.x = locationRect.right;
                    sp.y = locationRect.top + padding;
                    ep.x = locationRect.right;
                    ep.y = locationRect.bottom - padding;
                    drawBackgroundLine(canvas,sp,ep);

                    sp.y = locationRect.top + locationRect.height()*shortScale;
                    ep.y = locationRect.bottom - locationRect.height()*shortScale;
                    canvas.drawLine(sp.x,sp.y,ep.x,ep.y,paint2);
                    canvas.drawLine(sp.x,sp.y,ep.x,ep.y,paint3);
                }
                // Top edge: a horizontal hint along locationRect.top, inset by padding at both
                // ends.
                if (rect.top == 1) {
                    sp.x = locationRect.left + padding;
                    sp.y = locationRect.top;
                    ep.x = locationRect.right - padding;
                    ep.y = locationRect.top;
                    drawBackgroundLine(canvas,sp,ep);

                    sp.x = locationRect.left + locationRect.width()*shortScale;
                    ep.x = locationRect.right - locationRect.width()*shortScale;
                    canvas.drawLine(sp.x,sp.y,ep.x,ep.y,paint2);
                    canvas.drawLine(sp.x,sp.y,ep.x,ep.y,paint3);
                }
                if (rect.bottom == 1) {
                    sp.x = locationRect.left + padding;
                    sp.y = locationRect.bottom;
                    ep.x = locationRect.right - padding;
                    ep.y = locationRect.bottom;
                    drawBackgroundLine(canvas,sp,ep);

                    sp.x = locationRect.left + locationRect.width()*shortScale;
                    ep.x = locationRect.right - locationRect.width()*shortScale;
                    canvas.drawLine(sp.x,sp.y,ep.x,ep.y,paint2);
                    canvas.drawLine(sp.x,sp.y,ep.x,ep.y,paint3);
                }
                // Path layouts also get a tilt hint on each polygon side whose LayoutLine reports
                // isPublic().
                if (imageLayout instanceof LinePathImageLayout) {
                    if(pullBtnBmp == null || pullBtnBmp.isRecycled()){
                        pullBtnBmp = BitmapUtil.getImageFromResourceFile(getResources(), R.mipmap.img_pull_btn_h);
                    }

                    paint.setStyle(Paint.Style.FILL);
                    LinePathImageLayout linePathImageLayout = (LinePathImageLayout) imageLayout;
                    List<PointF> pointFList = linePathImageLayout.getOriVertexPointList();
                    List<LayoutLine> lineList = linePathImageLayout.getLineList();
                    // Side i runs from vertex i-1 to vertex i, wrapping to the last vertex when i
                    // is 0; lineList must be at least as long as the vertex list.
                    for (int i = 0; i < pointFList.size(); i++) {
                        LayoutLine layoutLine = lineList.get(i);
                        if (layoutLine.isPublic()) {
                            PointF p2 = pointFList.get(i);
                            PointF p1;
                            if (i == 0) {
                                p1 = pointFList.get(pointFList.size() - 1);
                            } else {
                                p1 = pointFList.get(i - 1);
                            }
                            drawTiltControl(canvas,layoutLine.K,p1, p2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Orders the endpoints, then draws between them with a radial gradient centred on the midpoint
     * with a radius of half the length. The colour is solid up to 70 percent of the radius and
     * fades to zero alpha at the ends, e.g. a 100 px line is solid over its middle 70 px. The
     * shader stays set on the shared paint after return.
     */
    private void drawBackgroundLine(Canvas canvas,PointF sp,PointF ep){
        PointF p1 = new PointF();
        PointF p2 = new PointF();
        // Orders left to right; points whose x values round to the same integer are ordered top to
        // bottom instead.
        if (Math.round(sp.x) < Math.round(ep.x)) {
            p1.set(sp);
            p2.set(ep);
        } else if (Math.round(sp.x) == Math.round(ep.x)) {
            if (sp.y < ep.y) {
                p1.set(sp);
                p2.set(ep);
            } else {
                p1.set(ep);
                p2.set(sp);
            }
        } else {
            p1.set(ep);
            p2.set(sp);
        }

        float cx = p1.x + (p2.x - p1.x)/2;
        float cy = p1.y + (p2.y - p1.y)/2;
        double sqrt = Math.sqrt(
                Math.pow(p1.x - p2.x, 2) + Math.pow((p1.y - p2.y), 2));
        RadialGradient linearGradient1 =
                new RadialGradient(cx, cy, (float)sqrt/2, new int[]{Color.parseColor("#FB5065"),
                        Color.parseColor("#00FB5065")}, new float[]{0.7f, 1f}, Shader.TileMode.CLAMP);

        paint.setShader(linearGradient1);
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
    }

    /**
     * Draws one tilt hint between p1 and p2: a gradient line inset by padding at both ends, then
     * the short bar over the middle. When K <= 0 the y offsets run opposite to the x offsets,
     * otherwise with them, and a K above zero with equal rounded x is handled as a vertical line.
     */
    private void drawTiltControl(Canvas canvas,float K,PointF p1, PointF p2) {
        PointF pp1 = new PointF();
        PointF pp2 = new PointF();


        if (Math.round(p1.x) < Math.round(p2.x)) {
            pp1.set(p1);
            pp2.set(p2);
        } else if (Math.round(p1.x) == Math.round(p2.x)) {
            if (p1.y < p2.y) {
                pp1.set(p1);
                pp2.set(p2);
            } else {
                pp1.set(p2);
                pp2.set(p1);
            }
        } else {
            pp1.set(p2);
            pp2.set(p1);
        }

        //画渐变背景线
        double sqrt = Math.sqrt(Math.pow(pp1.x - pp2.x, 2) + Math.pow(pp1.y - pp2.y, 2));
        // lw scales the full x and y spans, so stepping that far from the opposite end lands
        // padding away from each end: a horizontal 100 px line with padding 10 gives fx 90, giving
        // pp1.x+90 and pp1.x+10, which drawBackgroundLine reorders.
        double f = sqrt - padding;
        float bbx1,bbx2,bby1,bby2;
        float lw = (float) (f/sqrt);
        float fx = Math.abs(pp2.x - pp1.x)*lw;
        float fy = Math.abs(pp2.y - pp1.y)*lw;

        if (K <= 0) {
            bbx1 = pp1.x + fx;
            bby1 = pp1.y - fy;
            bbx2 = pp2.x - fx;
            bby2 = pp2.y + fy;
        }else{
            if (Math.round(pp1.x) == Math.round(pp2.x)) {
                bbx1 = pp1.x;
                bby1 = pp1.y + padding;
                bbx2 = pp2.x;
                bby2 = pp2.y - padding;
            } else {
                bbx1 = pp1.x + fx;
                bby1 = pp1.y + fy;
                bbx2 = pp2.x - fx;
                bby2 = pp2.y - fy;
            }
        }

        drawBackgroundLine(canvas,new PointF(bbx1,bby1),new PointF(bbx2,bby2));

        //画白色的线
        float cx1,cx2,cy1,cy2;
        // Offsets of 0.38 of each span from both ends; a span of 100 by 50 gives 38 and 19,
        // leaving the middle 24 percent of the line.
        float dx = Math.abs(Math.abs(pp2.x) - Math.abs(pp1.x))*shortScale;
        float dy = Math.abs(Math.abs(pp2.y) - Math.abs(pp1.y))*shortScale;
        if(K <= 0){
            cx1 = pp1.x + dx;
            cy1 = pp1.y - dy;
            cx2 = pp2.x - dx;
            cy2 = pp2.y + dy;
        }else{
            if (Math.round(pp1.x) == Math.round(pp2.x)) {
                cx1 = pp1.x;
                cy1 = pp1.y + dy;
                cx2 = pp2.x;
                cy2 = pp2.y - dy;
            } else {
                cx1 = pp1.x + dx;
                cy1 = pp1.y + dy;
                cx2 = pp2.x - dx;
                cy2 = pp2.y - dy;
            }
        }
        // Red wide stroke first, then the white narrower stroke on top.
        canvas.drawLine(cx1,cy1,cx2,cy2,paint2);
        canvas.drawLine(cx1,cy1,cx2,cy2,paint3);
    }

    /**
     * 判断展示的方向
     *
     * @return left Orientation ---- right Orientation ---- top Orientation --- bottom Orientation
     */
    public Rect getShowOrientation() {
        // Rect is used as four flags, not coordinates: an image listed above a horizontal control
        // gets bottom 1 and one below gets top 1; an image left of a vertical control gets right 1
        // and one right of it gets left 1. With no match all stay 0 and SINGLE mode draws no edge
        // lines.
        LayoutPuzzle puzzle = layoutPuzzle;
        Rect rect = new Rect();
        for (HorizontalControlLayout horizontalControlLayout : puzzle.getHorControls()) {
            if (horizontalControlLayout.getTopLayouts().indexOf(imageLayout) != -1) {
                rect.bottom = 1;
            }
            if (horizontalControlLayout.getBottomLayouts().indexOf(imageLayout) != -1) {
                rect.top = 1;
            }
        }
        for (VerticalControlLayout verticalControlLayout : puzzle.getVerControls()) {
            if (verticalControlLayout.getLeftLayouts().indexOf(imageLayout) != -1) {
                rect.right = 1;
            }
            if (verticalControlLayout.getRightLayouts().indexOf(imageLayout) != -1) {
                rect.left = 1;
            }
        }
        return rect;
    }

    private void changeViewLocation() {
        // Casts the current params, so the view must already hold RelativeLayout params, as
        // createViewLocation sets; it edits them in place without calling setLayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Adding 0.5 before the int cast rounds non-negative values to nearest, e.g. 89.6 becomes
        // 90.
        params.leftMargin = (int) (showRect.left + 0.5f);
        params.topMargin = (int) (showRect.top + 0.5f);
        params.width = (int) (showRect.width() + 0.5f);
        params.height = (int) (showRect.height() + 0.5f);
    }

    private void createViewLocation() {
        // The constructor size is truncated, but the rounded width and height below replace it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) showRect.width(), (int) showRect.height());
        params.leftMargin = (int) (showRect.left + 0.5f);
        params.topMargin = (int) (showRect.top + 0.5f);
        params.width = (int) (showRect.width() + 0.5f);
        params.height = (int) (showRect.height() + 0.5f);
        setLayoutParams(params);
    }

    public void setHintControlState(HintControlState hintControlState) {
        this.hintControlState = hintControlState;
    }

    public void setPaddingLayout(float paddingLayout) {
        this.paddingLayout = paddingLayout;
    }

    /**
     * Multiplies rather than sets, so two calls with 2 leave scaleX at 4.
     */
    public void scalingToX(float scale) {
        this.scaleX *= scale;
    }


    public void scalingToY(float scale) {
        this.scaleY *= scale;
    }

    @Override
    public void setVisibility(int visibility) {
        // The animation is loaded only when visibility actually changes; repeating the same value
        // skips it, while super.setVisibility runs in every case.
        if (visibility != getVisibility()) {
            clearAnimation();
            if (visibility == VISIBLE) {
                setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.show_hint_control_anim));
            } else {
                setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.hide_hint_control_anim));
            }
        }
        super.setVisibility(visibility);
    }

    public void noAnimationVisibility(int visibility) {
        // Clears any running show or hide animation so the change takes effect at once.
        clearAnimation();
        super.setVisibility(visibility);
    }
}
