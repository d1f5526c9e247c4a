/*
 * Draws the on-screen hint overlay for collage control lines. Each hint is a red line that fades
 * toward both ends, plus either a short white bar with a green rim or a handle drawable. In ALL
 * mode, onDraw walks every vertical, horizontal and tilted control in the layout data. In SINGLE
 * mode it draws only the sides of the image set by setImageLayout, chosen by getShowOrientation,
 * plus the shared polygon edges of a path-shaped image. setPaddingLayout must come before
 * setLocationRect, which sizes and places the view inside a RelativeLayout, and nothing is drawn
 * until ready is true.
 */
package collage.mask;

import app.collage.item.CollageImageView;
import app.collage.item.ImageLayoutListener;
import app.collage.item.LayoutLine;
import app.collage.item.LayoutPathView;
import app.collage.item.LineShape;
import app.collage.item.RectGroup;
import app.collage.item.LayoutNode;
import app.collage.template.ImageRes;
import app.common.AppConfig;
import app.puzzle.CollageLayoutData;
import app.res.DrawableIds;
import bitmap.BitmapLoader2;
import notch.ScreenUtil;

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
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

public class HintLineView extends View implements ImageLayoutListener {

    //控线条图状态
    public static enum HintMode {SINGLE, ALL}
    /**
     * ALL is the default, so a new view draws every control line until setHintControlState
     * switches it to SINGLE.
     */
    private HintMode hintControlState = HintMode.ALL;
    //从内向外的偏移
    private float padding;
    /**
     * redPaint draws the fading lines and carries whatever gradient shader drawGradientLine set
     * last; greenPaint and whitePaint draw the short bar on top.
     */
    private Paint redPaint, greenPaint, whitePaint;
    /**
     * Supplies the vertical, horizontal and tilted controls for ALL mode and the membership lists
     * that getShowOrientation searches.
     */
    private CollageLayoutData dataSource;
    /**
     * These multipliers apply only to tilted-line end points in onDraw. They start at 1 and are
     * changed only by scaleXBy and scaleYBy. They are separate from the View's own scale, which
     * the constructor sets to -1 for right-to-left layouts.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    // 边到控制线的距离
    private float edgeInset = 5f;
    //线宽
    private float redLineWidth = 2.5f;
    private float greenLineWidth = 6f;
    private float whiteLineWidth = 4f;
    //绿白线值与左右宽度的比例
    private float endInsetRatio = 0.4f;
    /**
     * onDraw returns at once while this is false; it is a public field with no setter here, so it
     * is switched from outside.
     */
    public boolean ready = false;
    /**
     * Decoded lazily in onDraw, and decoded again whenever it is null or has been recycled.
     */
    private Bitmap hintBitmap;
    /**
     * This is the image whose sides SINGLE mode outlines; while it is null, SINGLE mode draws
     * nothing.
     */
    private CollageImageView imageLayout;
    /**
     * Holds the rect from setLocationRect, but SINGLE-mode drawing overwrites it with the image's
     * own location rect on each frame.
     */
    private RectF locationRect;
    /**
     * This is locationRect grown by padding on every side. It stays null until setLocationRect
     * runs, and applyLayoutParams reads it.
     */
    private RectF paddedRect;
    /**
     * Both drawables are loaded once here and given new bounds before each draw in SINGLE mode.
     */
    public final Drawable verticalHandle, horizontalHandle;

    public HintLineView(Context context, CollageLayoutData dataSource) {
        super(context);
        this.dataSource = dataSource;
        // The insets and widths are declared in dp and converted to pixels once here, so every
        // later use is already in pixels for this display.
        edgeInset = ScreenUtil.dpToPx(context, edgeInset);
        redLineWidth = ScreenUtil.dpToPx(context, redLineWidth);
        greenLineWidth = ScreenUtil.dpToPx(context, greenLineWidth);
        whiteLineWidth = ScreenUtil.dpToPx(context, whiteLineWidth);

        redPaint = new Paint();
        //FB5065 (251,80,101)
        redPaint.setColor(Color.parseColor("#FB5065"));
        redPaint.setStrokeWidth(redLineWidth);
        // Round caps make each stroke reach half its width past its end points, so bars look
        // rounded rather than cut off.
        redPaint.setStrokeCap(Paint.Cap.ROUND);
        greenPaint = new Paint();
        //#00ff00
        greenPaint.setColor(Color.parseColor("#00ff00"));
        greenPaint.setStrokeWidth(greenLineWidth);
        greenPaint.setStrokeCap(Paint.Cap.ROUND);
        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(whiteLineWidth);
        whitePaint.setStrokeCap(Paint.Cap.ROUND);

        locationRect = new RectF();

        redPaint.setAntiAlias(true);
        whitePaint.setAntiAlias(true);
        greenPaint.setAntiAlias(true);

        // In right-to-left layouts the whole view is mirrored horizontally, so the drawing code
        // keeps using left-to-right coordinates.
        if (AppConfig.isRtl) {
            setScaleX(-1);
        }

        verticalHandle = getContext().getResources().getDrawable(DrawableIds.verticalHandle, null);
        horizontalHandle = getContext().getResources().getDrawable(DrawableIds.horizontalHandle, null);
    }

    /**
     * Places the view at paddedRect, rounding each value by adding 0.5 and truncating: left 10.6
     * becomes margin 11 and width 99.5 becomes 100. The truncated sizes passed to the constructor
     * are then overwritten by the rounded ones.
     */
    private void applyLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) paddedRect.width(), (int) paddedRect.height());
        layoutParams.leftMargin = (int) (paddedRect.left + 0.5f);
        if (AppConfig.isRtl) {
            layoutParams.setMarginStart(layoutParams.leftMargin);
        }
        layoutParams.topMargin = (int) (paddedRect.top + 0.5f);
        layoutParams.width = (int) (paddedRect.width() + 0.5f);
        layoutParams.height = (int) (paddedRect.height() + 0.5f);

        setLayoutParams(layoutParams);
    }

    /**
     * Orders the points so s has the smaller rounded x, or the smaller y when the rounded x values
     * match, then draws s to e. The radial gradient is centred on the midpoint with a radius of
     * half the length, solid up to 70% of the radius and fully transparent at the ends. For a 100
     * px line, the middle 70 px are opaque and the last 15 px at each end fade out.
     */
    private void drawGradientLine(Canvas canvas, PointF start, PointF end) {
        PointF s, e;
        s = new PointF();
        e = new PointF();
        // Comparing rounded x values treats end points whose x rounds to the same pixel as a
        // vertical line, which is then ordered top to bottom.
        if (Math.round(start.x) < Math.round(end.x)) {//start的x小，正常
            s.set(start);
            e.set(end);
        } else if (Math.round(start.x) == Math.round(end.x)) {//判断y值
            if (start.y < end.y) {
                s.set(start);
                e.set(end);
            } else {
                s.set(end);
                e.set(start);
            }
        } else {//start x大，反向
            s.set(end);
            e.set(start);
        }
        float cx = s.x;
        float cex = e.x;
        float cy = s.y + (e.y - s.y) / 2;
        double len = Math.sqrt(Math.pow(cx - cex, 2) + Math.pow(s.y - e.y, 2));
        RadialGradient radialGradient = new RadialGradient(
                cx + ((cex - cx) / 2)
                , cy
                , (float) len / 2
                , new int[]{Color.parseColor("#FB5065"), Color.parseColor("#00FB5065")}
                , new float[]{0.7f, 1.0f}//渐变颜色的位置比例
                , Shader.TileMode.CLAMP);
        redPaint.setShader(radialGradient);
        canvas.drawLine(s.x, s.y, e.x, e.y, redPaint);
    }

    /**
     * Draws the hint for one sloped edge. The red gradient line is shortened by edgeInset at each
     * end, and a green and white bar covers the middle fifth of the edge. Points are ordered the
     * same way as in drawGradientLine, and slope only decides whether the y offsets run against
     * the x offsets (slope <= 0) or with them.
     */
    private void drawEdgeLines(Canvas canvas, float slope, PointF showStart, PointF showEnd) {
        PointF s, e;
        s = new PointF();
        e = new PointF();
        //获取线的start和end点,判断x大小，不相同按照大小来，相同按照y值
        if (Math.round(showStart.x) < Math.round(showEnd.x)) {//start的x小，正常
            s.set(showStart);
            e.set(showEnd);
        } else if (Math.round(showStart.x) == Math.round(showEnd.x)) {//判断y值
            if (showStart.y < showEnd.y) {
                s.set(showStart);
                e.set(showEnd);
            } else {
                s.set(showEnd);
                e.set(showStart);
            }
        } else {//start x大，反向
            s.set(showEnd);
            e.set(showStart);
        }
        PointF startPF = s;
        PointF endPF = e;

        double lineLen = Math.sqrt(Math.pow(startPF.x - endPF.x, 2) + Math.pow(startPF.y - endPF.y, 2));
        // The x and y spans are scaled by (len - edgeInset) / len, so start plus the slip lands
        // edgeInset short of the end and end minus the slip lands edgeInset short of the start.
        // For a horizontal edge from x 0 to 100 with edgeInset 5, sx is 95 and ex is 5, and
        // drawGradientLine re-orders them into the segment 5..95.
        float slipSacle = (float) ((lineLen - edgeInset) / lineLen);
        float slipX = Math.abs(endPF.x - startPF.x) * slipSacle;
        float slipY = Math.abs(endPF.y - startPF.y) * slipSacle;
        float sx = 0, sy = 0, ex = 0, ey = 0;
        if (slope <= 0) {
            sx = startPF.x + slipX;
            sy = startPF.y - slipY;
            ex = endPF.x - slipX;
            ey = endPF.y + slipY;
        } else {
            // When the end points round to the same x, only y changes: each end moves edgeInset
            // toward the other.
            if (Math.round(startPF.x) == Math.round(endPF.x)) {//斜率为无穷大时
                sx = startPF.x;
                sy = startPF.y + edgeInset;
                ex = endPF.x;
                ey = endPF.y - edgeInset;
            } else {
                sx = startPF.x + slipX;
                sy = startPF.y + slipY;
                ex = endPF.x - slipX;
                ey = endPF.y - slipY;
            }
        }

        PointF greenStart = new PointF(sx, sy);
        PointF greenEnd = new PointF(ex, ey);
        drawGradientLine(canvas, greenStart, greenEnd);

        // For non-negative coordinates these are 40% of the x and y spans, so the bar keeps the
        // middle 20% of the edge; an edge from x 0 to 100 gives a bar from 40 to 60.
        float slipGw = Math.abs(Math.abs(endPF.x) - Math.abs(startPF.x)) * endInsetRatio;
        float slipGh = Math.abs(Math.abs(endPF.y) - Math.abs(startPF.y)) * endInsetRatio;
        float gsx = 0, gsy = 0, gex = 0, gey = 0;
        if (slope <= 0) {
            gsx = startPF.x + slipGw;
            gsy = startPF.y - slipGh;
            gex = endPF.x - slipGw;
            gey = endPF.y + slipGh;
        } else {
            if (Math.round(startPF.x) == Math.round(endPF.x)) {
                gsx = startPF.x;
                gsy = startPF.y + slipGh;
                gex = endPF.x;
                gey = endPF.y - slipGh;
            } else {
                gsx = startPF.x + slipGw;
                gsy = startPF.y + slipGh;
                gex = endPF.x - slipGw;
                gey = endPF.y - slipGh;
            }
        }

        // Green goes first and the narrower white over it, which leaves a green rim around a white
        // bar.
        canvas.drawLine(gsx, gsy, gex, gey, greenPaint);
        canvas.drawLine(gsx, gsy, gex, gey, whitePaint);
    }

    /**
     * The view uses the listener interface only to receive its location through setLocationRect;
     * these callbacks and copyLocationRect do nothing, and getName returns null.
     */
    @Override
    public void addItemListener(ImageLayoutListener eventListener) {

    }

    @Override
    public void changeLeft(float value) {

    }

    @Override
    public void changeRight(float value) {

    }

    @Override
    public void addLayoutItem(ImageLayoutListener eventListener) {

    }

    public void setName(String name) {

    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Uses the four Rect fields as 0/1 flags for which sides of imageLayout touch a control. top
     * or bottom is set when the image is among a horizontal control's upper or lower items. left
     * or right is set when it is among a vertical group's siblings or children. An image found on
     * both sides of controls gets both flags.
     */
    public Rect getShowOrientation() {
        CollageLayoutData source = dataSource;
        Rect orientation = new Rect();
        List<LayoutNode> controlLines = source.getHorizontalControls();
        for (LayoutNode hCL : controlLines) {
            int index;
            index = hCL.getLowerItems().indexOf(imageLayout);
            if (index != -1) {
                orientation.bottom = 1;
            }
            index = hCL.getUpperItems().indexOf(imageLayout);
            if (index != -1) {
                orientation.top = 1;
            }
        }
        List<RectGroup> verControls = source.getVerControls();
        for (RectGroup vCL : verControls) {
            int index;
            index = vCL.getChildren().indexOf(imageLayout);
            if (index != -1) {
                orientation.right = 1;
            }
            index = vCL.getSiblings().indexOf(imageLayout);
            if (index != -1) {
                orientation.left = 1;
            }
        }
        return orientation;
    }

    @Override
    public void changeTop(float value) {

    }

    @Override
    public void removeItemListener(ImageLayoutListener eventListener) {

    }

    @Override
    public void removeLayoutItem(ImageLayoutListener eventListener) {

    }

    @Override
    public void changeBottom(float value) {

    }

    @Override
    public void copyLocationRect(RectF rect) {

    }

    /**
     * A real change of visibility also stops any running animation and resets the static
     * ImageZoomView.selectedIndex to -1, which is state shared outside this view. Setting the same
     * value again does neither.
     */
    @Override
    public void setVisibility(int visibility) {
        int currentVisibility = getVisibility();
        if (visibility != currentVisibility) {
            clearAnimation();
            mobi.alriro.module_collage.imagezoom.ImageZoomView.selectedIndex = -1;
        }
        super.setVisibility(visibility);
    }

    /**
     * Unlike setVisibility, this always clears the animation and resets selectedIndex only for
     * INVISIBLE, not for GONE. It calls super directly, so the override's change check is skipped.
     */
    public void setVisibilityAndReset(int visible) {
        if (visible == View.INVISIBLE) {
            mobi.alriro.module_collage.imagezoom.ImageZoomView.selectedIndex = -1;
        }
        clearAnimation();
        super.setVisibility(visible);
    }

    /**
     * Calls compound: scaleXBy(2) then scaleXBy(0.5) leaves the factor at 1.
     */
    public void scaleXBy(float scaleX) {
        this.scaleX *= scaleX;
    }

    public void scaleYBy(float scaleY) {
        this.scaleY *= scaleY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until ready is set, nothing is drawn, not even the base View drawing.
        if (!ready) return;
        super.onDraw(canvas);
        if (hintBitmap == null || hintBitmap.isRecycled()) {
            hintBitmap = BitmapLoader2.decodeResource(getResources(), ImageRes.hintImage);
        }
        // For each vertical or horizontal control, the red line runs along the centre of its cell
        // rect, inset by edgeInset at both ends, and the bar covers the middle fifth; for a cell
        // 200 px tall it runs from 80 to 120. cellRct is reused and refilled by each
        // copyLocationRect call.
        if (hintControlState == HintMode.ALL) {
            RectF cellRct = new RectF();
            for (ImageLayoutListener layout : dataSource.getVerControls()) {
                layout.copyLocationRect(cellRct);
                PointF start, end;
                start = new PointF(cellRct.left + cellRct.width() / 2, cellRct.top + edgeInset);
                end = new PointF(cellRct.left + cellRct.width() / 2, cellRct.bottom - edgeInset);
                drawGradientLine(canvas, start, end);
                start = new PointF(start.x, cellRct.top + cellRct.height() * endInsetRatio);
                end = new PointF(end.x, cellRct.bottom - cellRct.height() * endInsetRatio);
                canvas.drawLine(start.x, start.y, end.x, end.y, greenPaint);
                canvas.drawLine(start.x, start.y, end.x, end.y, whitePaint);
            }
            for (ImageLayoutListener layout : dataSource.getHorizontalControls()) {
                layout.copyLocationRect(cellRct);
                PointF start, end;
                start = new PointF(cellRct.left + edgeInset, cellRct.top + cellRct.height() / 2);
                end = new PointF(cellRct.right - edgeInset, cellRct.top + cellRct.height() / 2);
                drawGradientLine(canvas, start, end);
                start = new PointF(cellRct.left + cellRct.width() * endInsetRatio, start.y);
                end = new PointF(cellRct.right - cellRct.width() * endInsetRatio, end.y);
                canvas.drawLine(start.x, start.y, end.x, end.y, greenPaint);
                canvas.drawLine(start.x, start.y, end.x, end.y, whitePaint);
            }
            // Only tilted-line end points are multiplied by scaleX and scaleY; the cell rects
            // above are used as returned.
            List<LineShape> tiltLines = dataSource.getTiltControls();
            for (LineShape line : tiltLines) {
                LayoutLine layoutLine = line.getLine();
                //按比例缩放位置
                PointF lineStart = new PointF();
                // The extreme points are copied into new PointF objects so that scaling does not
                // change the line's own points.
                lineStart.set(layoutLine.getSExtremePoint());
                lineStart.x *= scaleX;
                lineStart.y *= scaleY;
                PointF lineEnd = new PointF();
                lineEnd.set(layoutLine.getEExtremePoint());
                lineEnd.x *= scaleX;
                lineEnd.y *= scaleY;

                drawEdgeLines(canvas, layoutLine.slope, lineStart, lineEnd);
            }
        } else if (hintControlState == HintMode.SINGLE && imageLayout != null) {
            Rect orientation = getShowOrientation();
            // Refreshing locationRect here means SINGLE mode follows the image's current rect
            // rather than the one given to setLocationRect.
            imageLayout.copyLocationRect(locationRect);
            PointF start = new PointF();
            PointF end = new PointF();
            if (orientation.left == 1) {
                start.x = locationRect.left;
                start.y = locationRect.top + edgeInset;
                end.x = locationRect.left;
                end.y = locationRect.bottom - edgeInset;
                drawGradientLine(canvas, start, end);
                start.y = locationRect.top + locationRect.height() * endInsetRatio;
                end.y = locationRect.bottom - locationRect.height() * endInsetRatio;
                // Vertical handle bounds are 20 dp wide around the edge x and 36 dp tall around
                // the rect's vertical centre, with the pixel values truncated by the int casts.
                Rect vLD = new Rect(
                        (int) start.x - AppConfig.dpToPx(10),
                        (int) locationRect.centerY() - AppConfig.dpToPx(18),
                        (int) end.x + AppConfig.dpToPx(10),
                        (int) locationRect.centerY() + AppConfig.dpToPx(18));
                verticalHandle.setBounds(vLD);
                verticalHandle.draw(canvas);
            }
            if (orientation.right == 1) {
                start.x = locationRect.right;
                start.y = locationRect.top + edgeInset;
                end.x = locationRect.right;
                end.y = locationRect.bottom - edgeInset;
                drawGradientLine(canvas, start, end);
                start.y = locationRect.top + locationRect.height() * endInsetRatio;
                end.y = locationRect.bottom - locationRect.height() * endInsetRatio;
                Rect vLD = new Rect(
                        (int) start.x - AppConfig.dpToPx(10),
                        (int) locationRect.centerY() - AppConfig.dpToPx(18),
                        (int) end.x + AppConfig.dpToPx(10),
                        (int) locationRect.centerY() + AppConfig.dpToPx(18));
                verticalHandle.setBounds(vLD);
                verticalHandle.draw(canvas);
            }
            if (orientation.top == 1) {
                start.x = locationRect.left + edgeInset;
                start.y = locationRect.top;
                end.x = locationRect.right - edgeInset;
                end.y = locationRect.top;
                drawGradientLine(canvas, start, end);
                start.x = locationRect.left + locationRect.width() * endInsetRatio;
                end.x = locationRect.right - locationRect.width() * endInsetRatio;
                // Horizontal handles use the same sizes turned sideways: 36 dp wide around the
                // centre x and 20 dp tall around the edge y.
                Rect hTD = new Rect(
                        (int) locationRect.centerX() - AppConfig.dpToPx(18),
                        (int) start.y - AppConfig.dpToPx(10),
                        (int) locationRect.centerX() + AppConfig.dpToPx(18),
                        (int) end.y + AppConfig.dpToPx(10));
                horizontalHandle.setBounds(hTD);
                horizontalHandle.draw(canvas);
            }
            if (orientation.bottom == 1) {
                start.x = locationRect.left + edgeInset;
                start.y = locationRect.bottom;
                end.x = locationRect.right - edgeInset;
                end.y = locationRect.bottom;
                drawGradientLine(canvas, start, end);
                start.x = locationRect.left + locationRect.width() * endInsetRatio;
                end.x = locationRect.right - locationRect.width() * endInsetRatio;
                Rect hTD = new Rect(
                        (int) locationRect.centerX() - AppConfig.dpToPx(18),
                        (int) start.y - AppConfig.dpToPx(10),
                        (int) locationRect.centerX() + AppConfig.dpToPx(18),
                        (int) end.y + AppConfig.dpToPx(10));
                horizontalHandle.setBounds(hTD);
                horizontalHandle.draw(canvas);
            }
            // A path-shaped image also gets hints along its polygon. Edge i joins vertex i-1 to
            // vertex i, with edge 0 wrapping from the last vertex, and only lines reporting
            // isPublic are drawn. The line list is indexed by vertex number, so it needs at least
            // as many entries as there are points.
            if (imageLayout instanceof LayoutPathView) {
                if (hintBitmap == null || hintBitmap.isRecycled()) {
                    hintBitmap = BitmapLoader2.decodeResource(getResources(), ImageRes.hintImage);
                }
                redPaint.setStyle(Paint.Style.FILL);
                //红线画斜线的
                LayoutPathView pathItem = (LayoutPathView) imageLayout;
                List<PointF> points = pathItem.getOriVertexPointList();
                List<LayoutLine> oLL = pathItem.getLineList();
                for (int i = 0; i < points.size(); i++) {
                    LayoutLine line = oLL.get(i);
                    if (line.isPublic()) {
                        PointF currentPF = points.get(i);
                        PointF prePF;
                        if (i == 0) {
                            prePF = points.get(points.size() - 1);
                        } else {
                            prePF = points.get(i - 1);
                        }
                        drawEdgeLines(canvas, line.slope, prePF, currentPF);
                    }
                }
            }
        }
    }

    /**
     * The new mode takes effect at the next draw; no invalidate is issued here, and the same holds
     * for setImageLayout.
     */
    public void setHintControlState(HintMode hintControlState) {
        this.hintControlState = hintControlState;
    }

    public void setImageLayout(CollageImageView imageLayout) {
        this.imageLayout = imageLayout;
    }

    /**
     * 设置viewRect及相关属性
     *
     * @param itemRec
     */
    @Override
    public void setLocationRect(RectF itemRec) {
        // Copies the rect, so later changes to itemRec do not move the view. padding is read at
        // this call: with padding 4, (10,20,110,220) becomes (6,16,114,224) and the view is laid
        // out at 108 by 208.
        locationRect = new RectF(itemRec);
        paddedRect = new RectF();
        paddedRect.left = locationRect.left - padding;
        paddedRect.right = locationRect.right + padding;
        paddedRect.top = locationRect.top - padding;
        paddedRect.bottom = locationRect.bottom + padding;

        applyLayoutParams();
    }

    /**
     * The value is only stored; it takes effect at the next setLocationRect call.
     */
    public void setPaddingLayout(float padding) {
        this.padding = padding;
    }
}
