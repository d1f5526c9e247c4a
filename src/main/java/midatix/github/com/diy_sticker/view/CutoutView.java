/*
 * Lets the user cut a region out of a photo in three ways: tracing a freehand outline with a
 * finger, placing a shape outline loaded from an asset, or painting and erasing a mask with a
 * brush. Each touch is first mapped through the inverse of imageMatrix, the pinch, pan and rotate
 * transform that onDraw applies to the canvas. It then goes to startTouch, moveTouch and endTouch,
 * which grow pathPoints, controlPoints and the static cutoutPath; onDraw rebuilds that path every
 * frame and closes it once the finger comes back near the start. In mask mode, strokes go to
 * handleMosaicTouch, are committed into resultBitmap and recorded in ParentPaint's static history,
 * which undo and redo replay from scratch. The cut image comes from createResultBitmap or
 * drawCutoutCanvas, chosen by drawMode, and the static fields are shared by every instance.
 */
package midatix.github.com.diy_sticker.view;

import app.res.ColorResIds;
import app.res.DrawableIds;

import app.common.AppConfig;
import app.common.PathParser;

import notch.ScreenUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import bitmap.BitmapLoader2;

import midatix.github.com.diy_sticker.NewCutoutActivity;
import midatix.github.com.diy_sticker.R;
import midatix.github.com.diy_sticker.brush.GraffitiPath;
import midatix.github.com.diy_sticker.brush.MosaicPaint;
import midatix.github.com.diy_sticker.brush.ParentPaint;

import com.google.android.gms.ads.mediation.customevent.hDe.SWFbeiynk;

import logging.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import mobi.alriro.module_collage.imagezoom.RotateGestureDetector;
import mobi.alriro.module_collage.imagezoom.ScaleGestureDetector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Image view that holds both the outline-drawing state and the mask-painting state. drawMode picks
 * outline or shape, and maskMode switches touches to the brush.
 */
public class CutoutView extends AppCompatImageView {
    /**
     * Path returned by getPath; createShapeBitmap replaces it with the parsed,
     * baseMatrix-transformed shape outline, and setPath can replace it from outside.
     */
    private Path cutPath;
    private PointF currentPoint;
    private PointF lastPoint;
    private PointF startPoint;
    /**
     * The most recent on-curve midpoint appended by moveTouch; drawEndBitmap centres the end icon
     * here, and setDraw zeroes it.
     */
    private PointF midPoint = new PointF();

    PathMeasure pathMeasure;

    /**
     * Finger spacing from the previous two-finger sample; 0 means there is no earlier sample, so
     * the first sample only records the spacing and does not scale.
     */
    protected float lastSpan = 0;
    private PointF scalePivot;

    private Boolean dragging = false;
    float[] mapPointsBuffer = new float[2];
    float startX = 0, startY = 0;

    /**
     * On-curve points of the outline, one per accepted move sample, each the midpoint of the
     * previous and current samples, mapped through getImageMatrix by addPoint.
     */
    private List<PointF> pathPoints = new ArrayList<>();
    /**
     * Control points paired by index with pathPoints: entry i is the previous raw sample used as
     * the quadratic control for pathPoints entry i, so both lists must grow and clear together.
     */
    private List<PointF> controlPoints = new ArrayList<>();

    private Path maskOutlinePath;
    float[] maskBounds = new float[0];
    Matrix rotateMatrix = new Matrix();
    private PointF tempPoint;

    private PointF touchDownPoint;

    /**
     * 10dp in pixels, rounded by adding 0.5 before the int cast; at density 3 that is 30.5,
     * truncated to 30. It pads the mask rectangle in getBoundsPoints, drawBorder and
     * getMaskCenter.
     */
    private int padding = (int) (getContext().getResources().getDisplayMetrics().density * 10.0f + 0.5);
    /**
     * Content-space transform applied by onDraw when drawing the shape outline.
     */
    private List savedPoints = new ArrayList<>();
    /**
     * When true, single-finger touches paint or erase the mask instead of tracing an outline;
     * setEraseMode turns it on and exitMaskMode turns it off.
     */
    private boolean maskMode = false;
    private boolean eraseMode;
    /**
     * Set once the outline is joined back to its start; after that, onDraw leaves the outline
     * branch and touches near the outline report type 3.
     */
    public Boolean closed = false;
    private int viewWidth, viewHeight;


    private boolean selectMode;
    private ParentPaint currentPaint;
    /**
     * Number of history entries currently applied to resultBitmap; undo and redo move it, and each
     * replay draws entries 0 to stepCount-1.
     */
    public int stepCount = 0;
    private Bitmap resultBitmap;
    private Bitmap cachedBitmap;
    private boolean ready;

    /**
     * Bounding box [minX, minY, maxX, maxY] of cutoutPath, shared by all instances and filled by
     * computePathBounds only while it is null.
     */
    public static float[] pathBounds;

    private RepealListener repealListener;

    private Bitmap maskBitmap, clearBitmap;
    /**
     * Base brush diameter; handleMosaicTouch divides it by the layout's brushSizeRatio and by
     * zoomScale so that the stroke keeps its on-screen size when zoomed.
     */
    private int paintSize = 100;//画笔大小

    /**
     * Half the side of the corner handle drawable in drawBorder; at density 3 this is 45.5, giving
     * a square 91 pixels wide around the corner.
     */
    private float handleSize = (float) (getContext().getResources().getDisplayMetrics().density * 15.0f + 0.5);

    //边框线宽
    private float strokeWidth = (float) (getContext().getResources().getDisplayMetrics().density * 1.0f + 0.5);

    private boolean historyEnabled = true;

    /**
     * Shared value that getPaintRatio hands out; the code shown here never changes it.
     */
    public static float paintRatio = 1.0f;

    /**
     * Current zoom of imageMatrix, computed by ScaleListener; touch radius, dash sizes, stroke
     * widths and brush size are divided by it so they keep a constant size on screen.
     */
    public static float zoomScale = 1.0f;

    private CutoutTouch cutoutTouch;

    private Bitmap aiMaskBitmap;
    private Bitmap aiRedBitmap;

    /* 绘制 */
    Canvas tempCanvas;

    /**
     * DST_OUT removes destination pixels where the source is opaque; onDraw uses it in shape mode
     * so the mask bitmap punches a hole in the layer.
     */
    private final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    private Paint strokePaint;//绘制虚线Paint
    private Paint eraserPaint;//擦除绘制Paint
    private Paint overlayPaint;
    private OnPointerMoveListener pointerMoveListener;

    private List<Integer> xPositions = new ArrayList<>();
    private List<Integer> yPositions = new ArrayList<>();

    /**
     * 20dp in pixels plus 0.5, kept as a float; it is subtracted from padding to extend the mask
     * rectangle up and to the left, e.g. 30 - 60.5 = -30.5 at density 3.
     */
    private float boundsOffset = (float) (getContext().getResources().getDisplayMetrics().density * 20.0f + 0.5);
    private Bitmap startBitmap;
    private PointF lastMovePoint;
    private Bitmap endBitmap;
    private Bitmap rotateBitmap;
    public Boolean brushed = false;

    private PointF lastTouchPoint = new PointF();

    Path outlinePath = new Path();
    private PointF pivotPoint = new PointF();
    private float scaleFactor = 1.0f;

    /**
     * Number of the asset file shape/path/<shapeIndex>.xml that createShapeBitmap parses; set by
     * setCutoutBitmap.
     */
    private int shapeIndex = 1;
    private boolean pathReady;
    private float currDe = 0.0f;
    /**
     * Hit radius around the start and end points, also the half-size of their icons; onDraw resets
     * it every frame to 16dp divided by zoomScale, e.g. 48 / 2 = 24 content pixels at density 3
     * and 2x zoom.
     */
    private float touchRadius = 50.0f;
    /**
     * Kind of the current gesture: 1 starts a new outline, 2 extends the open outline from its
     * end, 3 touches a closed outline, 4 is any other touch, and 5 means a second finger joined
     * during a move.
     */
    private int touchType = 0;
    private int screenThird;

    /**
     * Flat x,y array copied from pathCoordinates when a tracing stroke ends.
     */
    private float[] pathCoordinatesArray = new float[0];
    private ArrayList<Float> pathCoordinates = new ArrayList<Float>() {};
    /*时间判定*/
    private long lastClickTime = 0L;  // 上次点击时间
    private long clickInterval = 60L;
    private Boolean showEndPoint = false;//显示终点图标

    PathMeasure tempPathMeasure = new PathMeasure();

    /**
     * Outline that is drawn and used to cut, shared by all instances; reset, release and
     * startTouch replace or rebuild it.
     */
    public static Path cutoutPath;
    /**
     * Auto-close needs more than this many outline points, so a short stroke that merely starts
     * near its own beginning is not closed.
     */
    private final int maxPoints = 50;
    private int pointLimit = 50;


    /**
     * Position of the current event in content coordinates, i.e. after undoing imageMatrix;
     * startTouch and moveTouch read it instead of the raw event position.
     */
    private float[] touchPoints;
    private int closestIndex = 0;
    private int thumbWidth = 80;
    private int thumbHeight = 80;
    private Activity activity;
    private int[] location;

    private List copyPoints = new ArrayList<>();

    private Drawable mDrawable;
    /**
     * 50dp in pixels, readable and writable through getDistance and setDistance.
     */
    private float distance = ScreenUtil.dpToPx(getContext(), 50.0f);
    private Boolean showRotateHandle = false;


    /**
     * Called after a step is committed to history, so the host can refresh its undo and redo
     * controls.
     */
    public interface RepealListener {
        void repeal();
    }

    /**
     * Scales baseMatrix around scalePivot; with no pivot set, only a redraw is requested.
     */
    public void scaleBy(float scale) {
        if (scalePivot != null) {
            baseMatrix.postScale(scale, scale, scalePivot.x, scalePivot.y);
        }
        invalidate();
    }

    /**
     * Pans baseMatrix; a zero move is skipped so it does not trigger a redraw.
     */
    public void translateBy(float dx, float dy) {
        if (dx != 0 || dy != 0) {
            baseMatrix.postTranslate(dx, dy);
            invalidate();
        }
    }

    public interface DrawStartPointListener {
        void onStartPointChanged(boolean hasStartPoint);
    }

    private DrawStartPointListener drawStartPointListener;

    public void setDrawStartPointListener(DrawStartPointListener listener) {
        this.drawStartPointListener = listener;
    }


    /**
     * True when the current gesture should not trace: the move events are then skipped and the
     * gesture detector handles panning instead.
     */
    private boolean touchHandled; // 判断 事件是否已处理

    PointF lastMidPoint = null;

    protected float lastAngle = 0;

    /**
     * Positions the shape mask inside the view; separate from imageMatrix, which zooms the whole
     * canvas.
     */
    private Matrix baseMatrix = new Matrix(); // 基础变换矩阵：bitmap+path

    /**
     * True for freehand outline mode, false for shape mode; it chooses both the onDraw branch and
     * the cut method in drawCutoutCanvas.
     */
    private boolean drawMode = true;
    public Boolean touchActive = dragging;


    private float[] boundsPoints;

    double minDistance = 0;

    /**
     * Keeps toUpdate's pixels only where resultBitmap is opaque, scaling each pixel's alpha by the
     * mask's alpha (DST_IN). Both bitmaps are aligned at the top-left corner, and toUpdate is
     * changed in place and returned; the result is null when no mask exists yet.
     */
    public Bitmap applyMask(Bitmap toUpdate) {
        if (resultBitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(toUpdate);
        Paint paint = new Paint();
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(porterDuffXfermode);
        canvas.drawBitmap(resultBitmap, new Matrix(), paint);
        paint.setXfermode(null);

        return toUpdate;
    }

    /**
     * Same DST_IN masking as applyMask, but with the AI mask; returns null and leaves the bitmap
     * untouched when no AI mask has been set.
     */
    public Bitmap applyAIMask(Bitmap bitmap){
        if(aiMaskBitmap == null){
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(porterDuffXfermode);
        canvas.drawBitmap(aiMaskBitmap, new Matrix(), paint);
        paint.setXfermode(null);

        return bitmap;
    }
    /**
     * Unlike applyMask, writes into a new ARGB_8888 bitmap the size of bitmap, so neither input is
     * changed. The photo is drawn first, then the mask with DST_IN, which keeps photo pixels only
     * where the mask is opaque.
     */
    public Bitmap combineBitmaps(Bitmap bitmap, Bitmap mask) {
        if (mask == null || bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, new Matrix(), paint);

        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(porterDuffXfermode);
        canvas.drawBitmap(mask, new Matrix(), paint);
        paint.setXfermode(null);
        return output;
    }

    /**
     * Turns a finished outline into the first history step: the path is closed in place, filled
     * into resultBitmap with the mask bitmap as fill, and saved as step 1. stepCount is set to 0
     * before the increment so that earlier steps are no longer counted. resultBitmap must already
     * exist.
     */
    public void applyPath(Path path) {
        if (path == null) {
            return;
        }
        stepCount = 0;
        ParentPaint paint = new MosaicPaint();
        eraseMode = false;
        paint.setBitmap(maskBitmap);
        Canvas canvas = new Canvas(resultBitmap);
        path.close();
        paint.fillPath(canvas, path);
        paint.saveHistory(eraseMode);
        stepCount++;
        historyEnabled = false;
        if (repealListener != null) {
            repealListener.repeal();
        }
    }

    public CutoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Loads the icon bitmaps and sets up the three gesture detectors; the rotate and end icons
     * both come from the same drawable.
     */
    public CutoutView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initPaints();
        initPaths();
        screenThird = ScreenUtil.getScreenWidth(getContext()) / 3;
        mDrawable = getResources().getDrawable(DrawableIds.handleIcon);

        startBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.diy_round);
        endBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.diy_clipper);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.diy_clipper);

        // A hardware layer gives the view its own offscreen buffer, so the DST_OUT drawing in
        // drawEraser and onDraw clears pixels of this view and not of what lies behind it.
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.gestureDetector = new GestureDetector(context, new GestureListener(), null, true);

        this.rotateDetector = new RotateGestureDetector(context, new RotateGestureDetector.OnRotateGestureListener() {
            @Override
            public boolean onRotateBegin(RotateGestureDetector rotateGestureDetector) {
                return true;
            }

            @Override
            public boolean onRotate(RotateGestureDetector rotateGestureDetector) {
                float angle = rotateGestureDetector.getRotationDegreesDelta();
                // Rotation goes straight into imageMatrix; the redraw comes from the invalidate at
                // the end of onTouchEvent.
                imageMatrix.postRotate(angle, rotateGestureDetector.getFocusX(), rotateGestureDetector.getFocusY());
                return true;
            }



            @Override
            public void onRotateEnd(RotateGestureDetector rotateGestureDetector) {
            }
        });
    }


 /*
 |————————————————————————
 | 初始化
 |————————————————————————
 */

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);//抗锯齿
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);//空心
        strokePaint.setStrokeWidth(ScreenUtil.dpToPx(getContext(), 5));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        overlayPaint = new Paint();
        overlayPaint.setColor(getResources().getColor(ColorResIds.overlayColor));
    }

    private void initPaths() {
        // cutoutPath is static, so a path already made by another instance or an earlier call is
        // kept, not replaced.
        if (cutoutPath == null) {
            cutoutPath = new Path();
        }
        if (cutPath == null) {
            cutPath = new Path();
        }
    }

    /**
     * 根据路径计算当前切割线方向
     */
    private void updateRotation(Path path) {
        // Reads the tangent 1 unit before the end of the path (PathMeasure pins shorter distances
        // to 0) and turns it into degrees plus 90. For example, a stroke heading right has tangent
        // (1, 0), so atan2 gives 0 and currDe becomes 90; drawEndBitmap and drawRotateHandle turn
        // their icons by this angle.
        pathMeasure = new PathMeasure(path, false);
        float[] pos = new float[4];
        float[] tan = new float[4];
        pathMeasure.getPosTan(pathMeasure.getLength() - 1, pos, tan); // 获取终点切线
        currDe = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI) + 90;
        Logger.log("currDe " + currDe);
    }

    /*
    |————————————————————————
    | 绘制处理
    |————————————————————————
    */
    private void applyPaint(ParentPaint paint) {
        // Commits a finished stroke into resultBitmap: in erase mode it clears, otherwise it
        // paints with the mask bitmap as fill; each commit counts as one step.
        if (eraseMode) {
            paint.setEraser();
        } else {
            paint.setBitmap(maskBitmap);
        }
        paint.drawOn(new Canvas(resultBitmap));
        stepCount++;
    }

    /**
     * Once the outline is closed, clears everything already drawn inside cutoutPath on this layer
     * (DST_OUT with an opaque fill); while the path is open, nothing is erased.
     */
    private void drawEraser(Canvas canvas) {
        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setStyle(Paint.Style.FILL);
        eraserPaint.setColor(Color.WHITE);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        if (pathReady) {
            canvas.drawPath(cutoutPath, eraserPaint);
        }
        // 还原 Xfermode，避免影响后续图层
        eraserPaint.setXfermode(null);
    }

    /**
     * Rebuilds cutoutPath from the point lists on each frame: a move to the start, a line to the
     * first point, then one quadratic segment per recorded point using its paired control point.
     */
    private void buildCutoutPath() {
        cutoutPath.reset();
        if (startPoint == null || pathPoints.size() <= 0 || controlPoints.size() <= 0) {
            return;
        }
        cutoutPath.moveTo(startPoint.x, startPoint.y);
        cutoutPath.lineTo(pathPoints.get(0).x, pathPoints.get(0).y);
        for (int i = 0; i < pathPoints.size(); i++) {
            cutoutPath.quadTo(controlPoints.get(i).x, controlPoints.get(i).y, pathPoints.get(i).x, pathPoints.get(i).y);
        }

        // 终点不白动闭合
        if (!closed && distance(startPoint, pathPoints.get(pathPoints.size() - 1)) > touchRadius) {
            return;
        }

        // 闭合绘制条件（触发自动闭合）
        if ((closed || (pathPoints.size() > maxPoints && distance(startPoint, pathPoints.get(pathPoints.size() - 1)) < touchRadius))) {
            cutoutPath.quadTo(controlPoints.get(controlPoints.size() - 1).x, controlPoints.get(controlPoints.size() - 1).y, startPoint.x, startPoint.y);
            cutoutPath.close();
            closed = true;
            if (pointerMoveListener != null)
                pointerMoveListener.bitmap();

            pathReady = true;
        }
    }

    //判定 圆心点
    public int getTouchType() {
        // With no points yet, any touch starts a new outline.
        if (pathPoints.size() == 0) {
            return 1;
        }
        // On an open outline, a touch within touchRadius of the last raw sample means the user is
        // picking up the stroke again from its end.
        if (!closed && lastPoint != null && pathPoints.size() != 0 && distance(touchDownPoint, lastPoint) < touchRadius) {
            Logger.log("两点的距离 " + distance(touchDownPoint, lastPoint) + "，" + AppConfig.dpToPx(16.0f) / zoomScale);
            return 2;
        }
        // On a closed outline, scans the points within touchRadius of the touch and records
        // minDistance and closestIndex; minDistance is a field, so it keeps its value from one
        // call to the next.
        if (closed && pathPoints.size() != 0) {
            for (int i = 0; i < pathPoints.size(); i++) {
                if (distance(touchDownPoint, pathPoints.get(i)) < touchRadius) {
                    if (minDistance == 0) {
                        minDistance = touchRadius - distance(touchDownPoint, pathPoints.get(i));
                    } else if (touchRadius - distance(touchDownPoint, pathPoints.get(i)) < minDistance) {
                        minDistance = touchRadius - distance(touchDownPoint, pathPoints.get(i));
                        closestIndex = i;
                    }
                }
            }
            return 3;
        }
        return 4;
    }


    /* 开始绘制 */
    private boolean startTouch(MotionEvent event) {
        // Decides on finger-down whether this gesture traces. It returns false when the caller
        // should hand the gesture to panning.
        touchActive = true;
        // 记录当前触摸状态
        touchType = getTouchType();
        // Continuing from the end keeps all points and only hides the end icon until the finger
        // lifts.
        if (!closed && touchType == 2) {
            if (closed) {
                return false;
            }
            showEndPoint = false;
            return true;
        }
        // Anything other than type 1 (closed-outline touch, or a touch away from the end of an
        // open outline) is not traced.
        if (closed && touchType == 3 || touchType != 1) {
            return false;
        }

        showRotateHandle = brushed = false;

        // From here the previous outline is thrown away: the start, point lists, coordinates and
        // path all restart at this touch.
        startPoint = new PointF(touchPoints[0], touchPoints[1]);
        // The listener is called without a null check, so it must be set before the first tracing
        // touch.
        pointerMoveListener.pointerMove();
        initPaths();
        xPositions.clear();
        yPositions.clear();
        cutoutPath.lineTo(0, 0);
        cutoutPath.reset();
        pathPoints.clear();
        controlPoints.clear();
        lastTouchPoint.x = touchPoints[0];
        lastTouchPoint.y = touchPoints[1];
        cutoutPath.moveTo(lastTouchPoint.x, lastTouchPoint.y);
        pathReady = false;

        pathCoordinatesArray = new float[0];
        pathCoordinates.clear();

        return true;
    }
    /**
     * Extends the outline with smoothed quadratic segments; each accepted sample adds one control
     * point (the previous sample) and one on-curve point (the midpoint). For example, with the
     * previous sample at (100,100) and the current one at (110,104), the segment's control is
     * (100,100) and it ends at (105,102).
     */
    private void moveTouch(MotionEvent event) {
        if (event.getPointerCount() == 2) return;
        if (closed && touchType == 3) {
            return; // 编辑状态不可绘制
        } else if (touchType == 1) {
            currentPoint = new PointF(event.getX(), event.getY());
            // Once the finger is more than touchRadius from the start and at least two points
            // exist, brushed makes onDraw show the start icon.
            if (startPoint != null && distance(currentPoint, startPoint) > touchRadius) {
                if (pathPoints.size() > 1) {
                    brushed = true; // 触发重画条件
                }
                showEndPoint = false;
            }

            float x = touchPoints[0];
            float y = touchPoints[1];
            float prevX = lastTouchPoint.x;
            float prevY = lastTouchPoint.y;

            float dx = Math.abs(x - prevX);
            float dy = Math.abs(y - prevY);

            Logger.log(SWFbeiynk.eFfznGdUNUlL + pathPoints.size());

            // 绘制最小距离判断
            if (dx >= 5 || dy >= 5 || pathPoints.size() > 5) {
                brushed = true; // 触发重画条件
                Logger.log("brush:" + event.getX());

                float midX = (x + prevX) / 2;
                float midY = (y + prevY) / 2;

                midPoint.x = midX;
                midPoint.y = midY;

                addPoint(midX, midY); // 转换坐标并添加到pathPoints中

                pathReady = false; // 禁用路径闭合条件

                // 使用二次贝塞尔曲线绘制路径
                cutoutPath.quadTo(prevX, prevY, midPoint.x, midPoint.y);
                controlPoints.add(new PointF(prevX, prevY));
                updateRotation(cutoutPath);
                lastTouchPoint.x = x;
                lastTouchPoint.y = y;

                lastPoint = new PointF(lastTouchPoint.x, lastTouchPoint.y);
            }
        } else if (!closed && touchType == 2) {
            currentPoint = new PointF(event.getX(), event.getY());
            float x = touchPoints[0];
            float y = touchPoints[1];
            float prevX = lastTouchPoint.x;
            float prevY = lastTouchPoint.y;

            float dx = Math.abs(x - prevX);
            float dy = Math.abs(y - prevY);

            // 绘制最小距离判断
            if (dx >= 3 || dy >= 3) {
                Logger.log("brush:" + event.getX());

                float[] imageBounds = NewCutoutLayout.imageBounds;
                if (imageBounds != null) {
                    // The else-if chain corrects only the first out-of-range coordinate it finds,
                    // checking in the order x below 1, y below 1, x past the right edge, y past
                    // the bottom.
                    if (x < 1) {
                        x = 1;
                    } else if (y < 1) {
                        y = 1;
                    } else if (x > imageBounds[2]) {
                        x = imageBounds[2];
                    } else if (y > imageBounds[3]) {
                        y = imageBounds[3];
                    }
                }

                float midX = (x + prevX) / 2;
                float midY = (y + prevY) / 2;

                midPoint.x = midX;
                midPoint.y = midY;

                addPoint(midX, midY); // 转换坐标并添加到pathPoints中

                pathReady = false; // 禁用路径闭合条件

                // 使用二次贝塞尔曲线绘制路径
                cutoutPath.quadTo(prevX, prevY, midPoint.x, midPoint.y);
                controlPoints.add(new PointF(prevX, prevY));
                updateRotation(cutoutPath);

                lastTouchPoint.x = x;
                lastTouchPoint.y = y;

                lastPoint = new PointF(lastTouchPoint.x, lastTouchPoint.y);
            }
        }  else if (event.getPointerCount() == 2) {
            float currentSpan = pointerDistance(event);
            if (lastSpan != 0) {
                float scaleFactor = currentSpan / lastSpan;
                scaleBy(scaleFactor);
            }
            lastSpan = currentSpan;

            PointF currentMid = pointerMidpoint(event);
            if (lastMidPoint != null) {
                float dx = currentMid.x - lastMidPoint.x;
                float dy = currentMid.y - lastMidPoint.y;
                translateBy(dx, dy);
            }
            lastMidPoint = currentMid;

        } else if (dragging) {
            if (lastMovePoint != null) {
                float dx = currentPoint.x - lastMovePoint.x;
                float dy = currentPoint.y - lastMovePoint.y;
                translateBy(dx, dy);
            }
            lastMovePoint = currentPoint;
        }

    }
    /**
     * When a tracing gesture ends: an open outline shows the end icon so the user can continue
     * from it, a closed one reports pathClose, and the collected coordinates are frozen into
     * pathCoordinatesArray.
     */
    private void endTouch(MotionEvent event) {

        if ((!closed && touchType == 2) || touchType == 1) {
            if (!closed) {
                showRotateHandle = false;
                showEndPoint = true;
            } else if (pointerMoveListener != null) {
                pointerMoveListener.pathClose();
            }
            pathCoordinatesArray = new float[pathCoordinates.size()];
            for (int i = 0; i < pathCoordinates.size(); i++) {
                pathCoordinatesArray[i] = pathCoordinates.get(i);
            }

        } else if (!closed) {
            showEndPoint = true;
        }

    }

    /**
     * Stores the midpoint mapped through the image view's own drawable matrix (getImageMatrix),
     * not through the imageMatrix field, both as a PointF and as two flat coordinates.
     */
    private void addPoint(float x, float y) {
        float[] pts = new float[]{x, y};

        getImageMatrix().mapPoints(pts);

        tempPoint = new PointF();
        tempPoint.set(pts[0], pts[1]);
        pathPoints.add(tempPoint);

        pathCoordinates.add(pts[0]);
        pathCoordinates.add(pts[1]);
    }

    /**
     * Centre of the padded mask rectangle in view space. The half-size uses integer division, so
     * at density 3 a 200 pixel wide mask gives -30.5 + 230 / 2 = 84.5 before baseMatrix is
     * applied.
     */
    private PointF getMaskCenter() {
        if (maskBitmap == null) {
            return null;
        }
        float[] center = new float[]{
                (padding - boundsOffset) + (maskBitmap.getWidth() + padding) / 2,
                (padding - boundsOffset) + (maskBitmap.getHeight() + padding) / 2};
        baseMatrix.mapPoints(center);
        PointF cp = new PointF(center[0], center[1]);
        return cp;
    }

    private Point getMaxPoint() {
        // Sorts both lists in place and pairs the largest x with the largest y, so the result is
        // the bounding-box corner and not necessarily a touched point.
        if (yPositions.size() > 0 && xPositions.size() > 0) {
            Collections.sort(xPositions);
            Collections.sort(yPositions);
            int top = xPositions.get(xPositions.size() - 1);
            int left = yPositions.get(yPositions.size() - 1);
            return new Point(top, left);
        } else {
            return null;
        }
    }

    private Point getMinPoint() {
        // Same as getMaxPoint but pairs the smallest x with the smallest y; the lists stay sorted
        // afterwards.
        if (yPositions.size() > 0 && xPositions.size() > 0) {
            Collections.sort(xPositions);
            Collections.sort(yPositions);
            int top = xPositions.get(0);
            int left = yPositions.get(0);
            return new Point(top, left);
        } else {
            return null;
        }
    }

    /**
     * Maps the mask's bottom-right corner and its origin through baseMatrix, returned as four
     * floats in that order; maskBitmap must be non-null.
     */
    private float[] getUpdateConnerPts() {
        float[] srcPts = new float[]{
                maskBitmap.getWidth(),
                maskBitmap.getHeight(),
                0,
                0};
        baseMatrix.mapPoints(srcPts);
        return srcPts;
    }

    /**
     * Cuts the freehand outline: cutoutPath is filled on a saved layer, then paintBitmap is drawn
     * with SRC_IN stretched to the view's size, so only photo pixels inside the outline remain.
     * The output is imgWidth by imgHeight, while the photo is fitted to getWidth by getHeight, so
     * the caller passes matching sizes.
     */
    private Bitmap createMosaicBitmap(Bitmap paintBitmap, Matrix paintBitmapMatrix, float[] pts, int imgWidth, int imgHeight) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setStyle(Paint.Style.FILL);
        Bitmap newBitmap = null;

        try {

            newBitmap = Bitmap.createBitmap(imgWidth, imgHeight,
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            try {
                newBitmap = Bitmap.createBitmap(imgWidth, imgHeight,
                        Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e2) {
                newBitmap = Bitmap.createBitmap(imgWidth, imgHeight,
                        Bitmap.Config.ARGB_8888);
            }
        }

        tempCanvas = new Canvas(newBitmap);
        int sc = tempCanvas.saveLayer(0, 0, imgWidth, imgHeight, null,
                Canvas.ALL_SAVE_FLAG);
        tempCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (cutoutPath != null)
            tempCanvas.drawPath(cutoutPath, p);
        tempCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        strokePaint.setAntiAlias(true);

        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        tempCanvas.drawBitmap(paintBitmap, null, new RectF(0, 0, getWidth(), getHeight()), p);
        tempCanvas.restoreToCount(sc);

        Logger.log("newBitmap:" + newBitmap.getWidth());
        return newBitmap;
    }

    /**
     * Cuts the shape: the outline from the asset is moved by baseMatrix and filled, then dst is
     * drawn with SRC_IN through tempBitmapMatrix, and the result is cropped to the outline's
     * bounds. The fill colour does not matter, because SRC_IN only reads its alpha. dst is
     * recycled here, so the caller must not use it afterwards.
     */
    private Bitmap createShapeBitmap(Bitmap dst,
                                   Matrix tempBitmapMatrix,
                                   float[] pts, int tempBitmapWidth, int tempBitmapHeight) {
        Bitmap out;
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setStyle(Paint.Style.FILL);

        try {
            out = Bitmap.createBitmap(tempBitmapWidth, tempBitmapHeight,
                    Bitmap.Config.ARGB_4444);
        } catch (OutOfMemoryError e) {
            // If even this allocation fails, a blank 20 by 20 bitmap is returned and dst is not
            // recycled.
            return Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        }

        Canvas c = new Canvas(out);

        c.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        float tempLeft, tempRight, tempTop, tempBottom;

        Bitmap cropped = null;
        String datas;
        try {
            // Reads the "d" attribute of the first path element in the shape asset; any failure
            // leaves datas null, so parsing fails next and cutPath keeps its earlier value.
            InputStream inputStream = getContext().getAssets().open("shape/path/" + shapeIndex + ".xml");

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder().parse(inputStream);
            Element element = document.getDocumentElement();
            Node path = element.getElementsByTagName("path").item(0);
            Node pathd = path.getAttributes().getNamedItem("d");

            datas = pathd.getNodeValue();
        } catch (Exception e) {
            e.printStackTrace();
            datas = null;
        }

        PathParser parser = new PathParser();
        try {
            Path stickerFillPath = parser.parsePath(datas);
            stickerFillPath.transform(baseMatrix);
            Paint sFillPaint = new Paint();
            sFillPaint.setStyle(Paint.Style.FILL);
            sFillPaint.setColor(Color.BLUE);

            // SRC_IN is set on p only when parsing succeeds; on failure, the photo is later drawn
            // uncut over the whole bitmap.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));     //选择两个图像的交集，叠加上层的图片显示。
            cutPath = stickerFillPath;
            c.drawPath(stickerFillPath, sFillPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pathSize = 1;
        // Samples the first contour of the outline every 1 unit of length to find its bounding
        // box, then clamps the box to the view. For example, a left edge at -5 is moved to 0, and
        // a right edge at 1200 in a 1080 wide view is moved to 1080.
        PathMeasure pathMeasure = new PathMeasure(cutPath, true);

        float temp0 = 0;
        float[] fixedTemp = new float[2];
        pathMeasure.getPosTan(temp0, fixedTemp, null);
        tempLeft = fixedTemp[0];
        tempRight = fixedTemp[0];
        tempTop = fixedTemp[1];
        tempBottom = fixedTemp[1];

        Logger.log("minx:1:" + tempLeft);
        Logger.log("minx:1:" + tempLeft);
        Logger.log("minx:1:" + tempTop);
        Logger.log("minx:1:" + tempTop);
        while (temp0 < pathMeasure.getLength()) {
            pathMeasure.getPosTan(temp0, fixedTemp, null);
            if (fixedTemp[0] < tempLeft) {
                tempLeft = fixedTemp[0];
            }
            if (fixedTemp[0] > tempRight) {
                tempRight = fixedTemp[0];
            }
            if (fixedTemp[1] < tempTop) {
                tempTop = fixedTemp[1];
            }
            if (fixedTemp[1] > tempBottom) {
                tempBottom = fixedTemp[1];
            }
            temp0 += pathSize;
        }
        if (tempLeft < 0) {
            tempLeft = 0;
        }
        if (tempRight > getWidth()) {
            tempRight = getWidth();
        }
        if (tempTop < 0) {
            tempTop = 0;
        }
        if (tempBottom > getHeight()) {
            tempBottom = getHeight();
        }
        Logger.log("minx:1:" + tempLeft);
        Logger.log("minx:1:" + tempRight);
        Logger.log("minx:1:" + tempTop);
        Logger.log("minx:1:" + tempBottom);


        c.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        p.setAntiAlias(true);
        c.drawBitmap(dst, tempBitmapMatrix, p);

        // Crops only when both sides are positive; the float edges are truncated to int, and
        // otherwise the full uncropped bitmap is returned.
        float cropWidth = tempRight - tempLeft;
        if (cropWidth > 0) {
            float cropHeight = tempBottom - tempTop;
            if (cropHeight > 0) {
                cropped = Bitmap.createBitmap(out, (int) tempLeft, (int) tempTop, (int) cropWidth, (int) cropHeight);
            }
        }
        dst.recycle();

        return cropped != null ? cropped : out;
    }

    /* 重置绘制状态 */
    private void resetTouchState() {
        // Clears the two-finger references when a finger lifts, so the next pinch or drag starts
        // fresh and does not jump by the distance since the last gesture.
        lastMidPoint = null;
        lastMovePoint = null;
        lastSpan = 0;
        lastAngle = 0;
    }

    /**
     * Needs at least two pointers in the event; returns the straight-line distance between the
     * first two.
     */
    private float pointerDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private PointF pointerMidpoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }

    /*
    |----------------
    | 绘制 分割线
    |----------------
    */
    private void drawRotateHandle(Canvas canvas) {
        // Turns the icon by currDe around a point offset by half its size from the finger, then
        // moves it by the finger position.
        if (currentPoint != null) {
            rotateMatrix.reset();
            float centerX = rotateBitmap.getWidth() / 2f;
            float centerY = rotateBitmap.getHeight() / 2f;

            rotateMatrix = new Matrix();
            rotateMatrix.postRotate(currDe, currentPoint.x - centerX, currentPoint.y - centerY);


            rotateMatrix.postTranslate(currentPoint.x, currentPoint.y);
            canvas.drawBitmap(rotateBitmap, rotateMatrix, null);
        }
    }

    /* 绘制 开始绘制*/
    private void drawStartBitmap(Canvas canvas) {
        // Draws the start icon as a square of side 2 * touchRadius centred on startPoint, which
        // must be non-null here.
        if (startBitmap == null) return;
        Rect src = new Rect(0, 0, startBitmap.getWidth(), startBitmap.getHeight());

        RectF dst = new RectF(
                startPoint.x - touchRadius,
                startPoint.y - touchRadius,
                startPoint.x + touchRadius,
                startPoint.y + touchRadius
        );

        canvas.drawBitmap(startBitmap, src, dst, null);
    }

    /* 绘制 结束绘制*/
    private void drawEndBitmap(Canvas canvas) {
        // Makes a newly rotated copy of the end icon on each frame and centres it on midPoint, the
        // last appended midpoint, in a square of side 2 * touchRadius.
        if (lastPoint == null) return;
        Bitmap rotatedEndBitmap = BitmapLoader2.rotateBitmap(endBitmap, currDe);
        Rect src = new Rect(0, 0, rotatedEndBitmap.getWidth(), rotatedEndBitmap.getHeight());

        RectF dst = new RectF(
                midPoint.x - touchRadius,
                midPoint.y - touchRadius,
                midPoint.x + touchRadius,
                midPoint.y + touchRadius
        );

        canvas.drawBitmap(rotatedEndBitmap, src, dst, null);
    }

    /**
     * Drives a mask brush stroke from down to up. Before each event, the shared history index is
     * set to the current step, so that a new stroke is recorded after the steps now applied.
     */
    private void handleMosaicTouch(MotionEvent event, float[] pt) {
        ParentPaint.setHistoryIndex(stepCount);

        int x = (int) pt[0];
        int y = (int) pt[1];


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (currentPaint == null) {
                    currentPaint = new MosaicPaint();
                }
                // Brush size example: paintSize 100 with brushSizeRatio 2 gives 50, and at
                // zoomScale 2 the brush is 25 content pixels wide.
                float size = paintSize / NewBrushLayout.brushSizeRatio;
                currentPaint.setSize(size / zoomScale);
                currentPaint.touchDown(x, y);
                computePathBounds();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // A second finger discards the stroke in progress; it is never committed or saved.
                if (event.getPointerCount() >= 2) {
                    currentPaint = null;
                    break;
                }
                if (currentPaint != null) {
                    currentPaint.touchMove(x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger commits the stroke into resultBitmap, saves it to history and
                // notifies the listener.
                if (currentPaint != null) {
                    applyPaint(currentPaint);
                    currentPaint.saveHistory(eraseMode);
                    currentPaint = null;
                    if (repealListener != null) {
                        repealListener.repeal();
                    }
                }
                invalidate();
                break;
        }

    }

    /**
     * Advances one step and rebuilds resultBitmap from scratch: a new view-sized bitmap is
     * created, the AI base is drawn first when AI cutting is on, and then history entries 0 to
     * stepCount-1 are replayed.
     */
    public void redo() {
        if (stepCount >= ParentPaint.getHistory().size())
            return;
        stepCount++;
        Bitmap baseBitmap = Bitmap.createBitmap(
                getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas baseCanvas = new Canvas(baseBitmap);
        baseCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        if (NewCutoutActivity.AICut) {
            // In select mode the AI mask is the base; otherwise the red-tinted AI image is.
            if (selectMode) {
                baseCanvas.drawBitmap(aiMaskBitmap, new Matrix(), null);
            } else {
                baseCanvas.drawBitmap(aiRedBitmap, new Matrix(), null);
            }
        }

        List tempPaintList = ParentPaint.getHistory();
        ParentPaint tempParentPaint = null;
        // Replay happens only when history has more than one entry, so with a single entry the
        // rebuilt bitmap holds just the AI base.
        if (tempPaintList != null && tempPaintList.size() > 1) {
            tempParentPaint = new MosaicPaint();
            for (int i = 0; i < stepCount; i++) {
                GraffitiPath path = (GraffitiPath) tempPaintList.get(i);
                GraffitiPath.Pen pen = path.getPen();
                // Hand entries paint with the mask bitmap as fill, and eraser entries clear; each
                // entry's own brush size is restored before it is drawn.
                if (pen.equals(GraffitiPath.Pen.HAND)) {
                    tempParentPaint.setPen();
                    tempParentPaint.setBitmap(maskBitmap);
                } else if (pen.equals(GraffitiPath.Pen.ERASER)) {
                    tempParentPaint.setEraser();
                }
                tempParentPaint.setSize(path.getSize());
                tempParentPaint.drawHistoryPath(baseCanvas, i);

            }
        }
        cachedBitmap = baseBitmap;
        resultBitmap = baseBitmap;
        invalidate();
        ParentPaint.getHistory().size();
    }

    /**
     * Steps back once and rebuilds resultBitmap the same way redo does, replaying one entry fewer;
     * at step 0 nothing happens.
     */
    public void undo() {
        if (stepCount == 0)
            return;
        stepCount--;
        Bitmap baseBitmap = Bitmap.createBitmap(
                getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas baseCanvas = new Canvas(baseBitmap);
        baseCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        if (NewCutoutActivity.AICut) {
            if (selectMode) {
                baseCanvas.drawBitmap(aiMaskBitmap, new Matrix(), null);
            } else {
                baseCanvas.drawBitmap(aiRedBitmap, new Matrix(), null);
            }
        }

        List tempPaintList = ParentPaint.getHistory();
        ParentPaint tempParentPaint = null;
        if (tempPaintList != null && tempPaintList.size() > 1) {
            tempParentPaint = new MosaicPaint();
            for (int i = 0; i < stepCount; i++) {
                GraffitiPath path = (GraffitiPath) tempPaintList.get(i);
                GraffitiPath.Pen pen = path.getPen();
                if (pen.equals(GraffitiPath.Pen.HAND)) {
                    tempParentPaint.setPen();
                    tempParentPaint.setBitmap(maskBitmap);
                } else if (pen.equals(GraffitiPath.Pen.ERASER)) {
                    tempParentPaint.setEraser();
                }
                tempParentPaint.setSize(path.getSize());
                tempParentPaint.drawHistoryPath(baseCanvas, i);

            }
        }
        cachedBitmap = baseBitmap;
        resultBitmap = baseBitmap;
        baseBitmap.isRecycled();
        invalidate();
    }


    /**
     * Euclidean distance between two points; both must be non-null.
     */
    public double distance(PointF one, PointF two) {
        return Math.sqrt(Math.abs((one.x - two.x) * (one.x - two.x)) + Math.abs((one.y - two.y) * (one.y - two.y)));
    }

    /**
     * Pans the zoomed view by one-finger drags that onTouchEvent did not treat as tracing.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        //处理滚动事件
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.log("移动图片 ");
            // 取反使图片跟随手指移动
            imageMatrix.postTranslate(-distanceX, -distanceY);
            setMatrix(imageMatrix);
            pointerMoveListener.setMatrix(imageMatrix);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private enum type {
        left, right, def
    }


    public void setRepeal(RepealListener repealListener) {
        this.repealListener = repealListener;
    }

    public void exitMaskMode() {
        maskMode = false;
    }

    /**
     * Corners of the padded mask rectangle mapped through baseMatrix, as x,y pairs in the order
     * top-left, bottom-right, bottom-left, top-right; maskBitmap must be non-null.
     */
    public float[] getBoundsPoints() {
        boundsPoints = new float[]{padding - boundsOffset,
                padding - boundsOffset,
                maskBitmap.getWidth() + padding,
                maskBitmap.getHeight() + padding,
                padding - boundsOffset,
                maskBitmap.getHeight() + padding,
                maskBitmap.getWidth() + padding,
                padding - boundsOffset};
        baseMatrix.mapPoints(boundsPoints);
        return boundsPoints;
    }

    // 提前计算裁剪路径的矩形边界
    public void computePathBounds() {
        // Runs only while the shared pathBounds is null, so after the first call the bounds stay
        // fixed until something clears that field.
        if (pathBounds == null) {
            pathBounds = new float[4];
            PathMeasure measure = new PathMeasure(cutoutPath, true);

            float[] pos = new float[2];
            float minX = 0, maxX = 0, minY = 0, maxY = 0;
            measure.getPosTan(0, pos, null);
            minX = pos[0];
            minY = pos[1];

            // A non-empty path is sampled every 1 unit along its first contour; for an empty one,
            // the box shrinks to the brush's start point when a stroke is in progress, and
            // otherwise stays all zero.
            if (measure.getLength() != 0) {
                maxX = minX;
                maxY = minY;
                for (float i = 0; i < measure.getLength(); i += 1) {
                    measure.getPosTan(i, pos, null);
                    if (pos[0] < minX) minX = pos[0];
                    if (pos[0] > maxX) maxX = pos[0];
                    if (pos[1] < minY) minY = pos[1];
                    if (pos[1] > maxY) maxY = pos[1];
                }
                pathBounds[0] = minX;
                pathBounds[1] = minY;
                pathBounds[2] = maxX;
                pathBounds[3] = maxY;
            } else {
                if (currentPaint != null) {
                    pathBounds[0] = currentPaint.getStartPoint().x;
                    pathBounds[1] = currentPaint.getStartPoint().y;
                    pathBounds[2] = currentPaint.getStartPoint().x;
                    pathBounds[3] = currentPaint.getStartPoint().y;
                }
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean canRedo() {
        // Redo is possible while fewer steps are applied than history holds.
        return stepCount < ParentPaint.getHistory().size();
    }

    public Boolean isEmpty() {
        if (pathPoints.size() == 0) {
            return true;
        }
        return false;
    }

    public void setActivity(Activity activity, int[] location) {
        this.activity = activity;
        this.location = location;
    }

    public Path getPath() {
        return cutPath;
    }

    /**
     * Appends a final quadratic from the last point back to the start and closes cutoutPath in
     * place, so each call adds another closing segment. With no points or no start, the lookup
     * throws and an empty Path is returned instead.
     */
    public Path getClosedPath() {
        try {
            Logger.log("PathClose");
            cutoutPath.quadTo(controlPoints.get(controlPoints.size() - 1).x,
                    controlPoints.get(controlPoints.size() - 1).y,
                    startPoint.x, startPoint.y);
            cutoutPath.close();
            return cutoutPath;
        } catch (Exception e) {
            Logger.log("PathClose");
            e.printStackTrace();
        }
        return new Path();
    }

    public void setTouch(CutoutTouch cutoutTouch) {
        this.cutoutTouch = cutoutTouch;
    }


    private Matrix imageMatrix = new Matrix();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Recomputed each frame, so hit tests in the next touch use the current zoom.
        touchRadius =  AppConfig.dpToPx(16.0f) / zoomScale;
        if (imageMatrix != null) {
            // From here everything is drawn in content coordinates, matching the touch positions
            // that onTouchEvent inverse-maps.
            canvas.setMatrix(imageMatrix);
        }
        // An open outline in outline mode draws the dashed path and icons, shape mode draws the
        // mask and its frame, and mask mode or a closed outline draws the painted result.
        if (!maskMode && !closed) {
            if (drawMode) {
                viewWidth = getWidth();
                viewHeight = getHeight();
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                strokePaint.setAntiAlias(true);
                strokePaint.setStyle(Paint.Style.STROKE);
                /*
                |————————————————
                | 绘制虚线框
                |————————————————
                */
                if (closed) {//设置外框
                    strokePaint.setStrokeWidth(8f / zoomScale);
                    strokePaint.setColor(Color.parseColor("#F63A4B"));
                    strokePaint.setPathEffect(new DashPathEffect(new float[]{10f / zoomScale, 10f / zoomScale}, 0));

                    if (pointerMoveListener != null) pointerMoveListener.pathClose();

                } else {
                    setBackgroundColor(Color.parseColor("#00000000"));//透明背景色
                    // Dash width and spacing are divided by zoomScale so they look the same at any
                    // zoom; at zoom 2, the stroke is 4 content pixels wide with 5 pixel dashes.
                    strokePaint.setStrokeWidth(8f / zoomScale);//虚线宽度
                    strokePaint.setColor(Color.parseColor("#F63A4B"));//虚线颜色
                    strokePaint.setPathEffect(new DashPathEffect(new float[]{10f / zoomScale, 10f / zoomScale}, 0));
                }


                if (cutoutPath == null) {
                    return;
                }
                // buildCutoutPath may close the path during this call, which is when drawEraser
                // starts clearing the inside.
                buildCutoutPath();

                drawEraser(canvas);

                if (cutoutPath != null) {
                    canvas.drawPath(cutoutPath, strokePaint);
                }
                strokePaint.setStrokeWidth(19);

                // The start icon is drawn and reported only after the finger has moved far enough
                // from the start (brushed); the listener is told on every such frame.
                if (brushed) {
                    drawStartBitmap(canvas);//画起点
                    if (drawStartPointListener != null) {
                        drawStartPointListener.onStartPointChanged(true);
                    }

                }
                if (showRotateHandle) {
                    drawRotateHandle(canvas);
                }
                if (showEndPoint) {
                    drawEndBitmap(canvas);
                }

            } else {
                //边框模式
                strokePaint.setXfermode(clearXfermode);
                if (baseMatrix != null && maskBitmap != null && !maskBitmap.isRecycled()) {
                    canvas.drawBitmap(maskBitmap, baseMatrix, strokePaint);
                }

                drawBorder(canvas);
                // Replaces the zoom transform with baseMatrix for the outline path that follows.
                canvas.setMatrix(baseMatrix);
                canvas.drawPath(outlinePath, new Paint());


            }

        } else {
            /* 绘制已有图层 */
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // resultBitmap is drawn at the content origin, so its pixels line up with the
            // inverse-mapped touch points used by the brush.
            if (resultBitmap != null) {
                canvas.drawBitmap(resultBitmap, 0, 0, null);
            }
            // 绘制当前画笔到已有画布 预览
            //currentPaint 当前画笔
            if (currentPaint != null) {
                // The live stroke previews with the clear bitmap when erasing and with the mask
                // bitmap when painting.
                if (eraseMode) {
                    currentPaint.setBitmap(clearBitmap);
                } else {
                    currentPaint.setBitmap(maskBitmap);
                }
                currentPaint.drawPreview(canvas);
            }

            // Four rectangles shade the band, one view size wide, around the view's content area:
            // left of it, above it across the full width, right of it, and below it across the
            // full width. When zoomed out, the area outside the photo therefore looks dimmed.
            canvas.drawRect(new RectF(-getWidth(), 0, 0, getHeight()), overlayPaint);
            canvas.drawRect(new RectF(-getWidth(), -getHeight(), 2 * getWidth(), 0), overlayPaint);
            canvas.drawRect(new RectF(getWidth(), 0, 2 * getWidth(), getHeight()), overlayPaint);
            canvas.drawRect(new RectF(-getWidth(), getHeight(), 2 * getWidth(), 2 * getHeight()), overlayPaint);
        }
        canvas.save();
    }


    public void drawBorder(Canvas canvas){
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#fb5065"));
        paint.setStrokeWidth(strokeWidth);

        // Maps the padded mask corners through baseMatrix and joins them in the order top-left,
        // top-right, bottom-right, bottom-left, so the frame follows any rotation or scale in
        // baseMatrix; the handle drawable is centred on the bottom-right corner.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBounds = new float[]{
                    padding - boundsOffset,
                    padding - boundsOffset,
                    maskBitmap.getWidth() + padding,
                    maskBitmap.getHeight() + padding,
                    padding - boundsOffset,
                    maskBitmap.getHeight() + padding,
                    maskBitmap.getWidth() + padding,
                    padding - boundsOffset};
            baseMatrix.mapPoints(maskBounds);
            maskOutlinePath = new Path();
            maskOutlinePath.moveTo(maskBounds[0], maskBounds[1]);
            maskOutlinePath.lineTo(maskBounds[6], maskBounds[7]);
            maskOutlinePath.lineTo(maskBounds[2], maskBounds[3]);
            maskOutlinePath.lineTo(maskBounds[4], maskBounds[5]);
            maskOutlinePath.lineTo(maskBounds[0], maskBounds[1]);
            canvas.drawLine(maskBounds[0], maskBounds[1], maskBounds[6], maskBounds[7], paint);
            canvas.drawLine(maskBounds[6], maskBounds[7], maskBounds[2], maskBounds[3], paint);
            canvas.drawLine(maskBounds[2], maskBounds[3], maskBounds[4], maskBounds[5], paint);
            canvas.drawLine(maskBounds[4], maskBounds[5], maskBounds[0], maskBounds[1], paint);
            mDrawable.setBounds((int) (maskBounds[2] - handleSize), (int) (maskBounds[3] - handleSize), (int) (maskBounds[2] + handleSize), (int) (maskBounds[3] + handleSize));
            mDrawable.draw(canvas);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.logWithTag("onTouch", "CutoutView event " + closed);
        Matrix inverse = new Matrix();
        // Each gesture first converts the raw position into content coordinates; if imageMatrix
        // cannot be inverted, the inverse stays the identity.
        imageMatrix.invert(inverse);
        touchPoints = new float[]{event.getX(), event.getY()};
        inverse.mapPoints(touchPoints);
        // In mask mode, one finger paints; with more fingers the stroke is dropped and the event
        // falls through to the zoom and pan handling below.
        if (maskMode) {
            if (event.getPointerCount() == 1) {
                handleMosaicTouch(event, touchPoints);
                return true;
            }
            currentPaint = null;
        }
        // getAction keeps the pointer index for secondary fingers, so a second finger going down
        // or up matches none of these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.logWithTag("OnTouch", "ACTION_DOWN");
                touchDownPoint = new PointF(touchPoints[0], touchPoints[1]);
                currentPoint = new PointF(touchPoints[0], touchPoints[1]);
                if (event.getPointerCount() == 1) {
                    Logger.logWithTag("OnTouch", "event.getPointerCount()");
                    // A false result marks the whole gesture as handled, so its moves skip tracing
                    // and go to the gesture detector for panning.
                    boolean b = startTouch(event);
                    if (!b) {
                        touchHandled = true; // 标记本次事件不继续
                    } else {
                        touchHandled = false; // 继承事件继续
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!touchHandled) {
                    Logger.logWithTag("OnTouch", "ACTION_MOVE");
                    if (event.getPointerCount() == 1) {
                        moveTouch(event);
                    } else {
                        // A second finger during a move switches the gesture to type 5, so no
                        // tracing branch runs for it.
                        touchType = 5;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                Logger.log("抬手");
                resetTouchState();
                endTouch(event);
                invalidate();
                Logger.log("当前 " + pathPoints.size());
                // Strokes with fewer than 5 points, such as taps, are treated as mistakes and
                // reset everything, including history.
                if (pathPoints.size() < 5) {
                    reset();
                }
                touchHandled = true;
                break;
        }
        // The gesture detector receives the event only when the gesture is not tracing or when two
        // fingers are down, so a tracing stroke does not also pan the image.
        if (touchHandled) {
            gestureDetector.onTouchEvent(event);
        } else if (event.getPointerCount() == 2) {
            gestureDetector.onTouchEvent(event);
        }

        // Rotation and scaling detectors see every event, so pinching and turning work in every
        // mode.
        rotateDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);

        invalidate();
        return true;
    }


    /**
     * Host callbacks: pathClose when a closed outline's gesture ends, pointerMove when a new
     * outline starts, setMatrix when imageMatrix changes, and bitmap when an outline closes
     * itself.
     */
    public interface OnPointerMoveListener {
        void pathClose();

        void pointerMove();

        void setMatrix(Matrix imageMatrix);

        void bitmap();
    }

    /**
     * Drops the paths and bitmaps without recycling them; cutoutPath is static, so every instance
     * loses it until initPaths or reset makes a new one.
     */
    public void release() {
        cutoutPath = null;
        cutPath = null;
        resultBitmap = null;
        maskBitmap = null;
        clearBitmap = null;


    }

    /**
     * Clears the outline, the point lists and the shared history, then tells the start-point
     * listener that no start point exists.
     */
    public void reset() {
        stepCount = 0;
        ParentPaint.clearHistory();
        cutoutPath = new Path();
        cutPath = new Path();
        pathCoordinatesArray = new float[0];
        closed = false;
        pathCoordinates.clear();
        startPoint = null;
        lastPoint = null;
        currentPoint = null;
        xPositions.clear();
        yPositions.clear();
        pathPoints.clear();
        controlPoints.clear();
        brushed = false;

        showEndPoint = false;
        showRotateHandle = false;
        if (drawStartPointListener != null) {
            drawStartPointListener.onStartPointChanged(false);
        }
        invalidate();
    }

    public void setDistance(float distance) {
        this.distance = distance;
        invalidate();
    }

    public interface CutoutTouch {

    }

    public float getDistance() {
        return distance;
    }


    public float getPaintRatio() {
        return paintRatio;
    }


    /**
     * Always enters mask mode; the flag only chooses between erasing and painting.
     */
    public void setEraseMode(boolean flag) {
        this.maskMode = true;
        this.eraseMode = flag;
        invalidate();
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }


    public boolean canUndo() {
        // Requires more than one applied step, so the first step (such as the fill made by
        // applyPath) cannot be undone from the UI.
        return stepCount > 1;
    }

    public boolean isEraseMode() {
        return eraseMode;
    }

    /**
     * The view owns its clear bitmap: the previous one is recycled before being replaced.
     */
    public void setClearBitmap(Bitmap clearBitmap) {
        if (this.clearBitmap != null && !this.clearBitmap.isRecycled()) {
            this.clearBitmap.recycle();
        }
        this.clearBitmap = clearBitmap;
        invalidate();
    }

    public void setPath(Path path) {
        cutPath = path;
    }

    public void setBitmap(Bitmap bitmap) {
        resultBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return resultBitmap;
    }

    /**
     * The previous mask is recycled, so passing the same bitmap that is already set recycles it;
     * callers must hand over a distinct bitmap and not use the old one.
     */
    public void setMaskBitmap(Bitmap bitmap) {
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }

        maskBitmap = bitmap;
        invalidate();
    }

    public Bitmap getAIMaskBitmap() {
        return aiMaskBitmap;
    }

    public void setAIMaskBitmap(Bitmap bitmap){
            this.aiMaskBitmap = bitmap;
    }

    public Bitmap getAIRedBitmap(){
        return aiRedBitmap;
    }

    /**
     * The given bitmap is masked in place by the AI mask, so setAIMaskBitmap must be called first;
     * otherwise null is stored.
     */
    public void setAIRedBitmap(Bitmap bitmap){
        this.aiRedBitmap = applyAIMask(bitmap);
    }
    public void setSelectMode(boolean flag) {
        this.selectMode = flag;
    }

    /**
     * Copies an 80dp square of the window around the finger, for use as a magnifier image;
     * setActivity must be called first so activity and location are set. The square is shifted to
     * stay inside the screenshot: at density 3 it is 240 pixels, so a finger at x = 100 gives
     * startX -20, which is moved to 0.
     */
    public Bitmap getThumbnailsBitmap() {
        // 获取Activity的根窗口视图
        View rootView = activity.getWindow().getDecorView();
        rootView.setDrawingCacheEnabled(true);  // 开启缓存
        rootView.buildDrawingCache();  // 构建缓存

        // 获取缓存的Bitmap
        Bitmap fullScreenshot = rootView.getDrawingCache();
        int diameter = ScreenUtil.dpToPx(getContext(), 80.0f);
        float x = location[0] + currentPoint.x;
        float y = location[1] + currentPoint.y;
        float startX = x - diameter / 2;
        float startY = y - diameter / 2;

        if (startX < 0) startX = 0;
        if (startY < 0) startY = 0;
        if (startX + diameter > fullScreenshot.getWidth()) {
            startX = fullScreenshot.getWidth() - diameter;
        }
        if (startY + diameter > fullScreenshot.getHeight()) {
            startY = fullScreenshot.getHeight() - diameter;
        }

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        Bitmap squareScreenshot = Bitmap.createBitmap(fullScreenshot, (int) startX, (int) startY, diameter, diameter);
        rootView.setDrawingCacheEnabled(false);  // 关闭缓存
        return squareScreenshot;
    }

    /* 是否镂空模式 */
    public void setDraw(boolean draw) {
        // Switching modes resets baseMatrix. Outline mode recycles the mask, while shape mode
        // centres the mask in the view; for example, a 400 pixel wide mask in a 1080 pixel view is
        // shifted right by 340.
        drawMode = draw;
        initPaints();
        initPaths();

        yPositions.clear();

        xPositions.clear();
        baseMatrix.reset();
        midPoint.x = 0;
        midPoint.y = 0;
        if (drawMode) {//路径模式
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
                maskBitmap = null;

            }
        } else {//遮罩模式
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                int centerX = getWidth() / 2 - maskBitmap.getWidth() / 2;
                int centerY = getHeight() / 2 - maskBitmap.getHeight() / 2;
                baseMatrix.postTranslate(centerX, centerY);
            }
        }
        invalidate();
    }

    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * Outline mode cuts along cutoutPath; shape mode cuts along the shape outline and recycles the
     * given bitmap.
     */
    public Bitmap drawCutoutCanvas(Bitmap bitmap, Matrix matrix, float[] pts, int width, int height) {
        if (drawMode) {
            Log.e("CutoutView", "drawCutoutCanvas: 1");
            return createMosaicBitmap(bitmap, matrix, pts, width, height);
        }
        Log.e("CutoutView", "drawCutoutCanvas: 2");
        return createShapeBitmap(bitmap, matrix, pts, width, height);
    }

    private RotateGestureDetector rotateDetector;

    private ScaleGestureDetector scaleDetector;

    private GestureDetector gestureDetector;

    /* 放大缩放 */
    private class ScaleListener extends ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // 计算当前的缩放比例
            float[] currentValues = new float[9];

            // zoomScale comes from the first column of the matrix, sqrt(scaleX² + skewY²), which
            // gives the true scale even when rotated: a 2x zoom turned 90 degrees has scaleX 0 and
            // skewY 2, giving 2.
            imageMatrix.getValues(currentValues);
            // 计算当前的总缩放比例
            float scaleX = currentValues[Matrix.MSCALE_X];
            float scaleY = currentValues[Matrix.MSKEW_Y];

            zoomScale = (float)Math.sqrt(scaleX * scaleX + scaleY * scaleY);
            // 限制缩放范围
            float scale = detector.getScaleFactor();
            // Zooming out stops below 0.5 and zooming in stops above 10. The check uses the scale
            // before this step, so one step can pass the limit slightly.
            if (zoomScale < 0.5f && detector.getScaleFactor() <= 1.0f) {
                scale = 1.0f; // 已到最小缩放，不再缩小
            } else if (zoomScale > 10.0f && (detector.getScaleFactor() >= 1.0f)) {
                scale = 1.0f; // 已到最大缩放，不再放大
            }


            imageMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());


            pointerMoveListener.setMatrix(imageMatrix);
            setMatrix(imageMatrix);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    /**
     * Keeps the given matrix object itself, so later changes made to it by the caller also affect
     * how this view draws and maps touches.
     */
    public void setMatrix(Matrix imageMatrix){
        this.imageMatrix = imageMatrix;
        invalidate();
    }


    public void setOnPointerMoveListener(OnPointerMoveListener pointerMoveListener) {
        this.pointerMoveListener = pointerMoveListener;
    }

    /** The older cutout screen's listener: it hears only that a finger moves on the view. */
    public interface PointerMoveListener extends OnPointerMoveListener {
        default void pathClose() {
        }

        default void setMatrix(Matrix imageMatrix) {
        }

        default void bitmap() {
        }
    }

    /**
     * The region the finger draws in. The layout has already sized this view to the shown photo
     * and centred it over it, so the region is the whole view and the offsets need no shift.
     */
    public void initDrawRegion(boolean fillsHeight, float offsetX, float offsetY) {
        // The flag and offsets are ignored; only a redraw is requested.
        invalidate();
    }

    public void setLocationParam(Activity activity, int[] location) {
        setActivity(activity, location);
    }

    /** Places a shape (its image, and its outline shape/path/mode.xml) at the view's centre. */
    public void setCutoutBitmap(Bitmap bitmap, int mode) {
        // The previous mask is recycled; in shape mode, setDraw(false) then resets baseMatrix and
        // centres the new shape, discarding any earlier moves.
        setMaskBitmap(bitmap);
        shapeIndex = mode;
        if (!drawMode) {
            setDraw(false);
        }
    }

    public boolean isDrawEnabled() {
        return drawMode;
    }

    /** The photo as the image view shows it (through its image matrix), cut by the outline or the shape. */
    public Bitmap createResultBitmap(Bitmap bitmap, Matrix matrix, int width, int height) {
        // Renders the photo as shown (through matrix) into a bitmap of at least 1 by 1, e.g. width
        // 0 becomes 1, and cuts that copy. In shape mode the recycled bitmap is this copy, so the
        // caller's bitmap stays usable.
        Bitmap shown = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        new Canvas(shown).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return drawCutoutCanvas(shown, new Matrix(), null, shown.getWidth(), shown.getHeight());
    }

}
