/*
 * Draws a drop shadow under each image cell of a LayoutPuzzle: a rounded rectangle for ordinary
 * cells and a circle for cells drawn by CircularDrawExecutor. setPuzzle must be called before any
 * drawing, because onDraw and drawInBitmap both read the puzzle's image layouts. onDraw draws the
 * shadows at view size, then redraws them into an offscreen bitmap that it publishes to
 * CollageView.shadowBitmap. drawInBitmap draws them into an output canvas, scaling positions,
 * corner radius and shadow blur to that canvas.
 */
package mobi.alriro.fotocollage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import mobi.alriro.fotocollage.shadow.Shadow;
import mobi.alriro.fotocollage.shadow.ShadowOval;
import mobi.alriro.fotocollage.shadow.ShadowRect;
import mobi.alriro.fotocollage.shadow.ZDepth;
import mobi.alriro.fotocollage.shadow.ZDepthParam;
import mobi.alriro.lib.collage.CircularDrawExecutor;
import mobi.alriro.lib.collage.CollageConfig;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.create.LayoutPuzzle;

/**
 * 拼图页的阴影效果
 *
 */
public class ShadowBackgroundView extends View {

    //构造函数
    public ShadowBackgroundView(Context context) {
        super(context);

        iniView();
    }

    public ShadowBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    //当前使用的阴影绘制类
    private Shadow mShadow = null;

    //圆形阴影
    private ShadowOval shadowOval;
    //矩形阴影
    private ShadowRect shadowRect;

    /**
     * The corner radius is roundSize times roundScale before layout2screen converts it. For
     * example, a roundSize of 100 and a scale of 0.2 give 20 layout units.
     */
    private float roundScale = 0f;
    private float roundSize = CollageConfig.LayoutSize;

    //阴影参数
    private ZDepthParam param;

    //绘制区域
    private RectF drawRect;
    //拼图布局
    private LayoutPuzzle puzzle;

    //初始化阴影参数和阴影样式
    private void iniView() {

        //创建阴影参数对象
        param = new ZDepthParam();
        //进行阴影配置
        param.initZDepth(getContext(), ZDepth.Depth3);

        //创建两种阴影
        shadowOval = new ShadowOval();
        shadowRect = new ShadowRect();
        mShadow = shadowRect;

        drawRect = new RectF();
    }

    //设置阴影形状
    public void setShape(boolean isRect) {
        if (isRect) {
            // Only swaps the reference; the chosen object keeps whatever parameters it was last
            // given.
            if (!((mShadow) instanceof ShadowRect)) {
                mShadow = shadowRect;
            }
        } else {
            if (!(mShadow instanceof ShadowOval)) {
                mShadow = shadowOval;
            }
        }
    }

    //设置拼图布局
    public void setPuzzle(LayoutPuzzle puzzle) {
        this.puzzle = puzzle;
        // Replaces the default CollageConfig.LayoutSize base of the corner radius with the
        // puzzle's smallest relative size.
        roundSize = puzzle.getMinRelativelySize();
    }

    //设置圆角比例
    public void setLayoutRound(float round) {
        this.roundScale = round;

    }
    //绘制
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Puts this view on a software layer on every draw, on API 11 and later.
        disableHardwareRendering(this);
        //1.获取所有图片布局
        List<ImageLayout> imgs = puzzle.getImageLayouts();
        for (ImageLayout imgLayout : imgs) {
            //2.获取展示区域
            imgLayout.getShowLocationRect(drawRect);
            //3.加上内边距
            drawRect.left += getPaddingLeft();
            drawRect.right += getPaddingLeft();
            drawRect.top += getPaddingTop();
            drawRect.bottom += getPaddingTop();
            //4.根据拼图配置计算圆角
            CollageConfig con = CollageConfig.getSingleton(getContext());
            float roundVSize = con.layout2screen(roundSize * roundScale);
            //5.设置圆角大小和阴影形状
            shadowRect.setRoundSize(roundVSize);
            setShape(!(imgLayout.getLayoutDraw() instanceof CircularDrawExecutor));
            //6.圆形阴影取正方形区域
            squareRect(drawRect);
            //7.设置阴影参数
            mShadow.setParameter(param, (int) drawRect.left, (int) drawRect.top, (int) drawRect.right, (int) drawRect.bottom);
            //8.绘制阴影
            mShadow.onDraw(canvas);
        }
        // Runs after all cells are drawn to the view. In its own nested onDraw, the keepingShadow
        // flag makes this call return at once.
        keepShadowBitmap();
    }

    private android.graphics.Bitmap shadowBitmap;
    private boolean keepingShadow;

    /** Keeps the shadows as last drawn, at this view's size, where the newer editor's export reads them. */
    private void keepShadowBitmap() {
        // keepingShadow stops recursion: the nested onDraw draws into the bitmap and its own call
        // here returns immediately. A view that has no size yet publishes nothing.
        if (keepingShadow || getWidth() <= 0 || getHeight() <= 0) return;
        // The bitmap is reused across draws and is reallocated only when the view size changes.
        if (shadowBitmap == null || shadowBitmap.getWidth() != getWidth() || shadowBitmap.getHeight() != getHeight()) {
            shadowBitmap = android.graphics.Bitmap.createBitmap(getWidth(), getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        }
        // Clears the reused bitmap to transparent so shadows from an earlier layout do not remain.
        shadowBitmap.eraseColor(0);
        keepingShadow = true;
        onDraw(new Canvas(shadowBitmap));
        keepingShadow = false;
        mobi.alriro.lib.collage.CollageView.shadowBitmap = shadowBitmap;
    }

    public void disableHardwareRendering(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 绘制到bitmap中
     */
    public void drawInBitmap(Canvas canvas, float scaleX, float scaleY, float offset, int canvasWidth, int canvasHeight, int thisWidth, int thisHeight) {
        CollageConfig con = CollageConfig.getSingleton(getContext());

        Matrix matrix = new Matrix();
        // postTranslate followed by postScale scales the offset too: x maps to (x + offset) *
        // scaleX, e.g. x 10, offset 5 and scaleX 2 give 30.
        matrix.postTranslate(offset, offset);
        matrix.postScale(scaleX, scaleY);


        RectF rF = new RectF();
        List<ImageLayout> imgs = puzzle.getImageLayouts();
        for (ImageLayout imgLayout : imgs) {
            imgLayout.getShowLocationRect(rF);
            matrix.mapRect(rF);
            // Each edge is converted from view to output coordinates per axis: canvas width
            // against view width horizontally, canvas height against view height vertically.
            // Unlike onDraw, no padding is added here.
            RectF drawRect = new RectF(con.screen2out(rF.left, canvasWidth, thisWidth), con.screen2out(rF.top, canvasHeight, thisHeight), con.screen2out(rF.right, canvasWidth, thisWidth), con.screen2out(rF.bottom, canvasHeight, thisHeight));

            // The radius is scaled against the larger side of the output canvas.
            float roundVSize = con.layout2screen(roundSize * roundScale, Math.max(canvas.getWidth(), canvas.getHeight()));
            shadowRect.setRoundSize(roundVSize);
            setShape(!(imgLayout.getLayoutDraw() instanceof CircularDrawExecutor));
            squareRect(drawRect);

            // A fresh parameter set for each cell, so the param that onDraw uses is never
            // rescaled.
            ZDepthParam outparam = new ZDepthParam();
            outparam.initZDepth(getContext(), ZDepth.Depth3);

            // Blur radii and Y offsets are scaled only by the ratio of output height to view
            // height.
            outparam.mBlurTopShadowPx = con.screen2out(outparam.mBlurTopShadowPx, canvasHeight, getHeight());
            outparam.mBlurBottomShadowPx = con.screen2out(outparam.mBlurBottomShadowPx, canvasHeight, getHeight());
            outparam.mOffsetYTopShadowPx = con.screen2out(outparam.mOffsetYTopShadowPx, canvasHeight, getHeight());
            outparam.mOffsetYBottomShadowPx = con.screen2out(outparam.mOffsetYBottomShadowPx, canvasHeight, getHeight());

            mShadow.setParameter(outparam, (int) drawRect.left, (int) drawRect.top, (int) drawRect.right, (int) drawRect.bottom);

            mShadow.onDraw(canvas);
        }
    }

    private void squareRect(RectF rectF) {
        // Applies only to oval shadows and trims the longer side equally at both ends. Example: a
        // rect 200 wide and 100 high moves left and right in by 50 each, leaving a centred 100 by
        // 100 square.
        if (mShadow == shadowOval) {
            if (rectF.width() < rectF.height()) {
                float offset = (rectF.height() - rectF.width()) / 2;
                rectF.top += offset;
                rectF.bottom -= offset;
            } else {
                float offset = (rectF.width() - rectF.height()) / 2;
                rectF.left += offset;
                rectF.right -= offset;
            }
        }
    }
}
