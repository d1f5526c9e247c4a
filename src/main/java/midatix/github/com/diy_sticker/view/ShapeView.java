/*
 * Implements a sticker cutout view with two modes that drawMode switches between. In draw mode the
 * user traces a freehand lasso: touches are sampled into point lists, onDraw rebuilds the static
 * maskPath from them, and once the stroke returns near its start the path closes and its inside is
 * erased from a dimmed background. In crop mode a shape bitmap is placed through baseMatrix;
 * dragging the corner handle scales and rotates it, while one- or two-finger drags move or pinch
 * it. createCutout and createFullCutout then read the shape's vector path from assets, map it with
 * the same baseMatrix, and keep only the source pixels under the filled shape. Callers must
 * install the CutoutTouch and OnPointerMoveListener callbacks before the first draw-mode touch,
 * and call setWindowInfo before asking for a thumbnail.
 */
package midatix.github.com.diy_sticker.view;

import app.res.ColorRes;
import res.DrawableRes;

import U8.LEZy.MJaccm;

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
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import logging.Logger;

import mobi.alriro.lib.bitmap.BitmapLoader;

import midatix.github.com.diy_sticker.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Every gesture goes through onTouchEvent to a start, move or finish helper for the current mode,
 * and always ends with invalidate(), so onDraw repaints from the shared fields after each event.
 */
public class ShapeView extends AppCompatImageView {
    private int viewWidth, viewHeight;
    private int minSize = 50, nearestPointIndex = 0;
    /**
     * 画笔样式
     */
    private Paint strokePaint, borderPaint, clearPaint, backgroundPaint;

    /**
     * Becomes true in buildClosedPath once the lasso loops back on itself. From then on
     * getTouchType, startDrawing and finishDrawing take the closed-path branches, and onDraw uses
     * the solid white style.
     */
    private Boolean pathClosed = false;
    /**
     * The shape image used in crop mode, set by setShape or setMaskBitmap. setDraw(true) recycles
     * it and sets it to null, so a new one must be loaded before crop mode can draw or measure the
     * frame.
     */
    private Bitmap maskBitmap;
    /**
     * Selects the shape assets. setShape zero-pads it to two digits for the bitmap name (7 becomes
     * "07"), while both cutout builders put it into "shape/path/<n>.xml" without padding.
     */
    private int shapeIndex = 1;
    /**
     * Static, so every ShapeView instance shares one lasso path. It is in view coordinates and is
     * rebuilt from touchPoints and controlPoints on every draw-mode frame.
     */
    public static Path maskPath;
    /**
     * The last vector shape produced by a cutout builder or passed to setPath. It is also what
     * getPath returns.
     */
    private Path cutoutPath;
    /**
     * The view's offset inside the window, supplied by setWindowInfo. getThumbnailsBitmap adds it
     * to currentPoint to find the same spot in the decor-view snapshot.
     */
    private int windowOffset[];
    /**
     * prevPoint holds the last raw sample that opened a segment and becomes the next quadratic
     * control point. midPoint is the end of the latest segment, and currentPoint is the latest
     * touch position.
     */
    private PointF startPoint, prevPoint = new PointF(), midPoint = new PointF(),
            currentPoint, lastBrushPoint, tempPoint;//第一个点坐标

    /**
     * touchPoints and controlPoints both hold PointF values and grow together, one of each per
     * sampled segment in moveDrawing. buildClosedPath reads controlPoints.get(i) for every index
     * of touchPoints, so the two lists must stay the same size.
     */
    private List touchPoints = new ArrayList(), controlPoints = new ArrayList(),
            pointList = new ArrayList(), extraList = new ArrayList();
    /**
     * Maps shape-bitmap coordinates to view coordinates. Rotations, scales and translations are
     * post-concatenated, so each gesture step applies on top of the transform built so far.
     */
    private Matrix baseMatrix = new Matrix();
    PathMeasure pathMeasure;

    /**
     * startAngle and startDistance are the angle and distance from maskCenter at the previous
     * handle-drag event. rotationAngle is the path's end tangent plus 90 degrees.
     */
    private float startAngle;
    private float startDistance, rotationAngle;
    private Activity activity;
    /**
     * xValues and yValues are sorted in place by getMaxPoint and getMinPoint. They are cleared
     * when a new lasso starts and in setDraw.
     */
    private List xValues = new ArrayList();
    private List yValues = new ArrayList();
    /**
     * drawMode true means lasso drawing and false means shape cropping. pathDrawn becomes true
     * with the closed path and allows dragDrawing to erase the path's inside.
     */
    private boolean pathDrawn, drawMode = true;
    private CutoutTouch cutoutTouch;
    /**
     * A dp value converted to pixels with rounding. For example, at density 3 it gives (int)(30 +
     * 0.5) = 30 px.
     */
    private int padding = (int) ((10 * getContext().getResources().getDisplayMetrics().density) + 0.5);
    private int defaultWidth = 80, defaultHeight = 80;
    private int thirdScreenWidth;
    /**
     * Half the side of the square that drawCropFrame gives the corner handle.
     */
    private float handleRadius = (float) ((15 * getContext().getResources().getDisplayMetrics().density) + 0.5);//角标Drawable半径
    /**
     * 裁剪框线条宽度
     */
    private float outlineWidth = (float) ((1 * getContext().getResources().getDisplayMetrics().density) + 0.5);
    /**
     * The frame's top-left corner sits at padding - margin, outside the bitmap origin. At density
     * 2 that is 20 - 40.5 = -20.5 px, while the bottom-right corner sits at width + padding.
     */
    private float margin = (float) ((20 * getContext().getResources().getDisplayMetrics().density) + 0.5);
    private Drawable cornerHandle;
    /**
     * Four x,y pairs in the order top-left, bottom-right, bottom-left, top-right, in bitmap space
     * before mapping. drawCropFrame fills cornerPoints with the same layout.
     */
    private float[] boundsCorners;
    float[] cornerPoints = new float[0];
    private Path maskBoundsPath;
    public Boolean showStartHandle = false;
    private Boolean showMidHandle = false, showRotateHandle = false, hasIntersection = false;
    /**
     * Set on every ACTION_DOWN before startDrawing runs; getTouchType measures against it.
     */
    private PointF touchDownPoint;

    /**
     * With change false the stored shapeIndex is reloaded. Asset names are zero-padded, so index 7
     * reads "shape/res/07" plus the suffix constant and index 12 reads "shape/res/12" plus it.
     */
    public void setShape(int index, Boolean change) {
        if (change) shapeIndex = index;
        Logger.log(shapeIndex);
        String stringFile;
        if (shapeIndex < 10)
            stringFile = "0" + shapeIndex;
        else stringFile = "" + shapeIndex;
        maskBitmap = BitmapLoader.decodeAsset(getResources(),
                "shape/res/" + stringFile + MJaccm.zehESclpSYG, 1);
        invalidate();
    }

    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * Requires maskBitmap to be non-null. Example at density 2 with a 100x100 bitmap: padding is
     * 20 and margin 40.5, so the unmapped top-left is (-20.5, -20.5) and the bottom-right is (120,
     * 120) before baseMatrix is applied.
     */
    public float[] getBoundsPoints() {
        boundsCorners = new float[]{
                padding - margin, padding - margin,
                maskBitmap.getWidth() + padding, maskBitmap.getHeight() + padding,
                padding - margin, maskBitmap.getHeight() + padding,
                maskBitmap.getWidth() + padding, padding - margin};
        baseMatrix.mapPoints(boundsCorners);
        return boundsCorners;
    }


    /**
     * Defaults to 50 dp in pixels and changes only through setDistance.
     */
    public float getDistance() {
        return distance;
    }

    public Path getPath() {
        return cutoutPath;
    }

    /**
     * Snapshots the whole decor view and cuts an 80 dp square centred on the current touch,
     * shifted by windowOffset and pushed back inside the snapshot's edges. Example at density 3:
     * the side is 240, so touch (50, 60) with offset (0, 200) gives x = 50 - 120 = -70, clamped to
     * 0, and y = 260 - 120 = 140.
     */
    public Bitmap getThumbnailsBitmap() {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        int width = ScreenUtil.dpToPx(getContext(), 80);
        float x = windowOffset[0] + currentPoint.x - width / 2;
        float y = windowOffset[1] + currentPoint.y - width / 2;
        if (x < 0) x = 0;
        if (y < 0) y = 0;
        if (x + width > bmp.getWidth()) x = bmp.getWidth() - width;
        if (y + width > bmp.getHeight()) y = bmp.getHeight() - width;
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        Bitmap bitmap = Bitmap.createBitmap(bmp, (int) x, (int) y, width, width);
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Classifies the touch-down point. 1 means no lasso points exist yet, so a new lasso starts. 2
     * means the path is open and the finger came down within 50 px of the last brush point, so the
     * stroke continues. 3 means the path is closed. 4 covers everything else.
     */
    public int getTouchType() {
        if (touchPoints.size() == 0) return 1;//新起点
        if (!pathClosed && lastBrushPoint != null && touchPoints.size() != 0 &&
                pointDistance(touchDownPoint, lastBrushPoint) < touchThreshold)
            return 2;//原始上一个起点
        else if (pathClosed && touchPoints.size() != 0) {//封闭的曲线
            // Each lasso point within the threshold yields a margin, threshold minus distance; a
            // point 20 px away gives 50 - 20 = 30. That margin is compared with minHitDistance,
            // and the matching index is recorded in nearestPointIndex.
            for (int i = 0; i < touchPoints.size(); i++) {
                if (pointDistance(touchDownPoint, (PointF) touchPoints.get(i)) < touchThreshold) {
                    if (minHitDistance == 0)
                        minHitDistance =
                                touchThreshold - pointDistance(touchDownPoint, (PointF) touchPoints.get(i));
                    else if (touchThreshold - pointDistance(touchDownPoint, (PointF) touchPoints.get(i)) < minHitDistance) {
                        minHitDistance =
                                touchThreshold - pointDistance(touchDownPoint, (PointF) touchPoints.get(i));
                        nearestPointIndex = i;
                    }
                }
            }
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * In draw mode onTouchEvent calls this for every event before handling it itself, with no null
     * check, so setTouch must be called first.
     */
    public interface CutoutTouch {
        void onCutoutTouch(MotionEvent event);
    }

    private enum type {
        left, right, def
    }

    /**
     * onDraw overwrites the widths, colours and dash effects every frame. The values here matter
     * only as a fresh start, and recreating the paints in setDraw also drops the DST_OUT xfermode
     * that crop mode puts on strokePaint.
     */
    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(ScreenUtil.dpToPx(getContext(), 5));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ScreenUtil.dpToPx(getContext(), 5));
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Creates paths only when they are missing, so an existing lasso survives setDraw. Because
     * maskPath is static, a path made by another instance is reused.
     */
    private void initPaths() {
        if (maskPath == null) maskPath = new Path();
        if (cutoutPath == null) cutoutPath = new Path();
    }


    /**
     * Reads the tangent just before the path's end. A tangent of (1, 0) gives atan2 = 0 degrees,
     * so rotationAngle becomes 90.
     */
    private void updateRotationAngle(Path path) {
        pathMeasure = new PathMeasure(path, false);
        float[] pos = new float[4];
        float[] tan = new float[4];
        float length = pathMeasure.getLength() - 1;  // 最后一个点位置
        pathMeasure.getPosTan(length, pos, tan);
        rotationAngle = (float) (Math.atan2(tan[1], tan[0]) * 180 / Math.PI)
                + 90;

    }

    /**
     * The hit test uses the corner-handle bounds grown by 4 px on each side. It reads the bounds
     * set by the last drawCropFrame, so it depends on a frame having been drawn first. inset()
     * changes a copy of them, so the handle's own bounds stay as drawn.
     */
    private boolean isInsideMask(int x, int y) {

        Rect rect = cornerHandle.copyBounds();
        rect.inset(-4, -4);
        return rect.contains(x, y);
    }

    /**
     * Builds a small square around the touch. When no crop frame has been drawn yet,
     * maskBoundsPath is null and hasIntersection keeps its previous value.
     */
    private void updateTouchArea(MotionEvent event) {
        touchAreaPath = new Path();
        touchAreaPath.moveTo(event.getX() - 1, event.getY() - 1);
        touchAreaPath.lineTo(event.getX() - 1, event.getY() - 1);
        touchAreaPath.lineTo(event.getX() + 1, event.getY() - 1);
        touchAreaPath.lineTo(event.getX() + 1, event.getY() + 1);
        touchAreaPath.lineTo(event.getX() - 1, event.getY() + 1);
        if (maskBoundsPath == null) return;
        // hasIntersection becomes true for any non-empty frame path. The intersection result
        // replaces maskBoundsPath until the next drawCropFrame builds a new one.
        if (maskBoundsPath.isEmpty()) hasIntersection = false;
        else {
            maskBoundsPath.op(touchAreaPath, Path.Op.INTERSECT);
            hasIntersection = true;
        }
    }


    /**
     * onDraw draws this in crop mode after setting baseMatrix on the canvas.
     */
    Path touchAreaPath = new Path();

    /**
     * Rebuilds maskPath from scratch: a line from startPoint to the first stored point, then one
     * quadratic curve per control/point pair. It runs on every draw-mode frame, so the path
     * moveDrawing extends is replaced at draw time.
     */
    private void buildClosedPath() {
        int highlightDiameter = 50;
        maskPath.reset();
        if (startPoint != null && touchPoints.size() > 0 && controlPoints.size() > 0) {
            maskPath.moveTo(startPoint.x, startPoint.y);
            maskPath.lineTo(((PointF) touchPoints.get(0)).x, ((PointF) touchPoints.get(0)).y);
            for (int i = 0; i < touchPoints.size(); i++) {
                maskPath.quadTo(((PointF) controlPoints.get(i)).x, ((PointF) controlPoints.get(i)).y, ((PointF) touchPoints.get(i)).x, ((PointF) touchPoints.get(i)).y);
            }
            // Closes when the path is already closed, or when there are more than 5 points and the
            // last point lies within 50 px of the start. For example, six points with the last 40
            // px from the start close the path, but five points never do.
            if (pathClosed || (touchPoints.size() > 5 && pointDistance(startPoint, (PointF) touchPoints.get(touchPoints.size() - 1)) < highlightDiameter)) {
                // The closing curve reuses the last control point and ends exactly on startPoint,
                // so the outline joins without a gap.
                maskPath.quadTo(((PointF) controlPoints.get(controlPoints.size() - 1)).x, ((PointF) controlPoints.get(controlPoints.size() - 1)).y, startPoint.x, startPoint.y);
                maskPath.close();
                setBackgroundColor(Color.parseColor("#bb000000"));

                pathClosed = true;
                pathDrawn = true;
            }
        }
    }

    /**
     * Plain Euclidean distance; for example (0,0) and (3,4) give 5.
     */
    public double pointDistance(PointF pf, PointF pf1) {
        return Math.sqrt(Math.abs((pf.x - pf1.x) * (pf.x - pf1.x)) + Math.abs((pf.y - pf1.y) * (pf.y - pf1.y)));
    }


    /**
     * Pivots on maskCenter. When that is null the matrix is left alone, but the view is still
     * redrawn.
     */
    public void rotateMask(float degrees) {
        if (maskCenter != null) {
            baseMatrix.postRotate(degrees, maskCenter.x, maskCenter.y);
        }
        invalidate();                      // 触发重绘
    }

    /**
     * Scales uniformly about maskCenter, so the mask grows or shrinks around that point rather
     * than around the origin.
     */
    public void scaleMask(float scaleFactor) {
        if (maskCenter != null) {
            baseMatrix.postScale(scaleFactor, scaleFactor, maskCenter.x, maskCenter.y);
        }
        invalidate();
    }

    /**
     * Consumes every event by returning true, so the view keeps getting the rest of the gesture.
     * The 60 ms touchDelay after a pointer-up stops lifting one finger of a pinch from starting or
     * extending a stroke: with a pointer-up at t = 1000, a down at 1050 is ignored and one at 1061
     * is accepted.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchHandled = true;
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (drawMode) {
            cutoutTouch.onCutoutTouch(event);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchDownPoint = new PointF(event.getX(), event.getY());
                currentPoint = new PointF(event.getX(), event.getY());
                if (!drawMode) startTransform(event);
                else if (event.getPointerCount() == 1 && System.currentTimeMillis() > lastPointerUpTime +
                        touchDelay)
                    startDrawing(event);
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                event.getPointerCount();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                isTouching = true;
                if (!drawMode) moveTransform(event);
                else if (event.getPointerCount() == 2) handleMultiTouchMove(event);
                else if (event.getPointerCount() == 1 && System.currentTimeMillis() > lastPointerUpTime +
                        touchDelay)
                    moveDrawing(event);
                break;
            }
            // Clears the pinch anchors, stamps the time for touchDelay, and moves the pivot to the
            // midpoint of the two fingers when exactly two were down.
            case MotionEvent.ACTION_POINTER_UP: {
                resetTouchState();
                lastPointerUpTime = System.currentTimeMillis();
                setPinchCenter(event);
                break;
            }
            // Clears the anchors before finishing, so the next gesture's first move only records a
            // baseline.
            case MotionEvent.ACTION_UP: {
                resetTouchState();
                if (drawMode && event.getPointerCount() == 1) finishDrawing(event);
                break;
            }

        }
        invalidate();
        return true;
    }

    /**
     * True when the crop-mode touch-down hit the corner handle. moveTransform then scales and
     * rotates instead of moving the mask.
     */
    private boolean inMask;
    private boolean touchHandled;

    /**
     * Recomputes the pivot from the current matrix at every touch-down. A hit on the handle
     * records the starting radius and angle; any other touch instead tests the touch area against
     * the frame to decide whether dragging is allowed.
     */
    private void startTransform(MotionEvent event) {
        maskCenter = getMaskCenter();
        if (isInsideMask((int) event.getX(), (int) event.getY())) {
            touchPoint.set(event.getX(), event.getY());
            startDistance = safeDistance(maskCenter, touchPoint);
            startAngle = getTouchAngle(event);
            inMask = true;
        } else {
            inMask = false;
            updateTouchArea(event);
        }
    }

    /**
     * The radius in pixels used for start-point and closed-path hit tests. touchDelay is in
     * milliseconds and is compared with lastPointerUpTime.
     */
    private final double touchThreshold = 50;
    private double minHitDistance;
    private long lastPointerUpTime = 0;
    private long touchDelay = 60;

    /**
     * A handle drag scales by the ratio of the new distance from the centre to the old one; 100 to
     * 120 px gives 1.2. It then rotates by the change in angle and stores both values as the next
     * baseline.
     */
    private void moveTransform(MotionEvent event) {
        if (inMask) {
            float currentDistance = safeDistance(maskCenter, new PointF(event.getX(), event.getY()));
            scaleFactor = currentDistance / startDistance;
            if (maskBitmap != null) {
                //控制缩放大小
                int pixelCount = (int) ((50 * getContext().getResources().getDisplayMetrics().density) + 0.5);

                float pts[] = getUpdateConnerPts();
                float v = pts[0] - pts[2];
                float w = pts[1] - pts[3];
                if (v * v + w * w < pixelCount * pixelCount && scaleFactor <= 1) return;
            }

            scaleMask(scaleFactor);
            startDistance = currentDistance;
            if (maskCenter != null) {
                float currentAngle = getTouchAngle(event);
                rotateMask(currentAngle - startAngle);
                startAngle = currentAngle;
            }
        } else {
            // 双指操作控制图标位置
            if (event.getPointerCount() >= 2) {
                float currentDistance = pinchDistance(event);
                if (lastPinchDistance != 0) scaleMask(currentDistance / lastPinchDistance);
                lastPinchDistance = currentDistance;
                PointF center = pinchMidpoint(event);
                if (pinchCenter != null) translateMask(
                        center.x - pinchCenter.x,
                        center.y - pinchCenter.y);
                pinchCenter = center;
            } else if (hasIntersection) {
                if (lastMovePoint != null) {
                    translateMask(
                            event.getX() - lastMovePoint.x,
                            event.getY() - lastMovePoint.y
                    );
                    lastMovePoint.x = event.getX();
                    lastMovePoint.y = event.getY();
                } else lastMovePoint = new PointF(event.getX(), event.getY());
            }
        }
    }

    /**
     * Two-finger handling in draw mode. baseMatrix is reset on each call, so afterwards it holds
     * only this step's translation and scale, not a running total.
     */
    private void handleMultiTouchMove(MotionEvent event) {
        PointF center = pinchMidpoint(event);
        baseMatrix.reset();
        if (pinchCenter != null) translateMask(
                center.x - pinchCenter.x,
                center.y - pinchCenter.y);
        pinchCenter = center;
        float dist = pinchDistance(event);
        if (lastPinchDistance != 0) scaleMask(dist / lastPinchDistance);
        lastPinchDistance = dist;

        invalidate();
    }

    /**
     * 计算坐标 旋转角度
     */
    private float getTouchAngle(MotionEvent event) {
        float dx = event.getX() - maskCenter.x;
        float dy = event.getY() - maskCenter.y;
        double angle = Math.atan2(dy, dx);
        return (float) Math.toDegrees(angle);
    }

    /**
     * Maps the point through the image matrix, then stores it both as a PointF in touchPoints and
     * as flat x,y floats in pointCoords. finishDrawing later copies pointCoords into
     * pointCoordArray.
     */
    private void addPoint(float x, float y) {
        float[] pts = new float[]{x, y};
        //映射到图片矩阵坐标
        getImageMatrix().mapPoints(pts);
        tempPoint = new PointF();
        tempPoint.set(pts[0], pts[1]);
        touchPoints.add(tempPoint);
        pointCoords.add(pts[0]);
        pointCoords.add(pts[1]);
    }

    /**
     * The unmapped centre uses integer division. For a 101 px wide bitmap with padding 20, (101 +
     * 20) / 2 = 60, so x = padding - margin + 60. Returns null when no bitmap is loaded.
     */
    private PointF getMaskCenter() {
        if (maskBitmap == null) return null;
        float position[] = {
                padding - margin + (maskBitmap.getWidth() + padding) / 2,
                (padding - margin) + (maskBitmap.getHeight() + padding) / 2};
        baseMatrix.mapPoints(position);
        PointF pointF = new PointF(position[0], position[1]);
        return pointF;
    }

    /**
     * Both lists are sorted in place and the largest values are taken. The elements must be
     * Integer objects, because the cast from Object to int unboxes an Integer. Returns null when
     * either list is empty.
     */
    private Point getMaxPoint() {
        if (yValues.size() > 0 && xValues.size() > 0) {
            Collections.sort(xValues);
            Collections.sort(yValues);
            return new Point((int) xValues.get(xValues.size() - 1), (int) yValues.get(yValues.size() - 1));
        }
        return null;
    }

    /**
     * Same rules as getMaxPoint, but takes the first element of each sorted list.
     */
    private Point getMinPoint() {
        if (yValues.size() > 0 && xValues.size() > 0) {
            Collections.sort(xValues);
            Collections.sort(yValues);
            return new Point((int) xValues.get(0), (int) yValues.get(0));
        }
        return null;
    }

    /**
     * Maps the bitmap's bottom-right corner into pts[0..1] and its origin into pts[2..3].
     * moveTransform uses the difference between them as the shape's on-screen diagonal.
     */
    private float[] getUpdateConnerPts() {
        float[] pts = {maskBitmap.getWidth(), maskBitmap.getHeight(), 0, 0};
        baseMatrix.mapPoints(pts);
        return pts;
    }

    public Bitmap createCutout(Bitmap bitmap, Matrix matrix, Point minPoint,
                               Point maxPoint, int width, int height) {
        Log.e("CutoutView", "drawCutoutCanvas: 2");
        return createPathCutout(bitmap, matrix, minPoint, maxPoint, width, height);
    }

    /**
     * Steps in order: allocate an ARGB_4444 canvas, load and fill the shape path mapped by
     * baseMatrix, sample the path's bounding box, draw the source bitmap with SRC_IN so only
     * pixels under the filled shape remain, then crop to that box. The input bitmap is recycled,
     * so callers must not use it afterwards.
     */
    private Bitmap createPathCutout(Bitmap bitmap, Matrix matrix, Point minPoint,
                                    Point maxPoint, int width, int height) {
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        Bitmap dstbmp = null;
        try {
            dstbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        } catch (OutOfMemoryError e) {
            // If allocation runs out of memory, a 20x20 blank bitmap is returned in place of the
            // cutout.
            return Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(dstbmp);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        InputStream inputStream = null;
        String pathString = null;// 通过inputStream得到对应的svg字符串pathString
        try {
            inputStream = getContext().getAssets().open(
                    "shape/path" + "/" + shapeIndex + ".xml");
            Document document = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().parse(inputStream);
            Element element = document.getDocumentElement();
            // Only the d attribute of the first path element is used. Any failure here leaves
            // pathString null, and the parse below then fails inside its own catch.
            NodeList nodeList = element.getElementsByTagName("path");
            pathString = nodeList.item(0).getAttributes().getNamedItem("d")
                    .getNodeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PathParser parser = new PathParser();
        try {
            Path path = parser.parsePath(pathString);
            // Mapping through baseMatrix lines the vector outline up with the shape bitmap as it
            // is shown on screen.
            path.transform(baseMatrix);
            Paint pathPaint = new Paint();
            pathPaint.setStyle(Paint.Style.FILL);
            pathPaint.setColor(0xFF0000FF);
            // SRC_IN keeps the source only where the destination already has pixels, so the bitmap
            // drawn later shows only inside the filled path.
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));
            cutoutPath = path;
            canvas.drawPath(path, pathPaint);// 画path路径
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Walks the first contour of cutoutPath one unit at a time, widening a box from its start
        // point. A 300-unit contour gives 300 samples. The box is then clamped to the view.
        PathMeasure pathMeasure = new PathMeasure(cutoutPath, true);
        float[] pos = new float[2];
        pathMeasure.getPosTan(0, pos, null);
        float pathLeft = pos[0];
        float pathTop = pos[1];
        float pathRight = pathLeft;
        float pathBottom = pathTop;
        for (float i = 0; i < pathMeasure.getLength(); i++) {
            pathMeasure.getPosTan(i, pos, null);
            if (pos[0] < pathLeft) pathLeft = pos[0];
            if (pos[0] > pathRight) pathRight = pos[0];
            if (pos[1] < pathTop) pathTop = pos[1];
            if (pos[1] > pathBottom) pathBottom = pos[1];
        }
        if (pathLeft < 0) pathLeft = 0;
        if (pathRight > getWidth()) pathRight = getWidth();
        if (pathTop < 0) pathTop = 0;
        if (pathBottom > getHeight()) pathBottom = getHeight();

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, matrix, paint);
        Bitmap tempBmp = null;
        // Crops only when the box has positive width and height. Example: a path spanning x
        // 30..230 and y -10..150 in a 300x400 view clamps its top to 0 and yields a 200x150 crop.
        if (pathRight - pathLeft > 0 && pathBottom - pathTop > 0)
            tempBmp = Bitmap.createBitmap(
                    dstbmp, (int) pathLeft, (int) pathTop, (int) (pathRight - pathLeft),
                    (int) (pathBottom - pathTop));
        bitmap.recycle();
        if (tempBmp != null) dstbmp = tempBmp;

        // The returned points are moved from view space by CutoutBgView.marginX and marginY.
        // maxPoint is the view size less both margins, not the path box.
        if (minPoint != null) {
            minPoint.set((int) (pathLeft - CutoutBgView.marginX), (int) (pathTop - CutoutBgView.marginY));
        }
        if (maxPoint != null)
            maxPoint.set((int) (getWidth() - CutoutBgView.marginX * 2),
                    (int) (getHeight() - CutoutBgView.marginY * 2));
        return dstbmp;
    }

    /**
     * Unlike createCutout, the result keeps the full width x height canvas in ARGB_8888 with no
     * bounding-box crop, and the input bitmap is not recycled.
     */
    public Bitmap createFullCutout(Bitmap bitmap, Matrix matrix, float[] pathRect,
                                   int width, int height) {
        Log.e("CutoutView", "drawCutoutCanvas: 2");
        return createCutoutBitmap(bitmap, matrix, pathRect, width, height);
    }

    private Bitmap createCutoutBitmap(Bitmap bitmap, Matrix matrix,
                                      float[] pathRect, int width, int height) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        Bitmap dstbmp = null;
        try {
            dstbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // The out-of-memory fallback is a 20x20 blank ARGB_4444 bitmap.
            return Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_4444);
        }
        Canvas cropCanvas = new Canvas(dstbmp);
        cropCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        InputStream inputStream = null;
        String pathString = null;// 通过inputStream得到对应的svg字符串pathString
        try {
            inputStream = getContext().getAssets().open(
                    "shape/path" + "/" + shapeIndex + ".xml");
            Document document = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().parse(inputStream);
            Element element = document.getDocumentElement();
            NodeList nodeList = element.getElementsByTagName("path");
            pathString = nodeList.item(0).getAttributes().getNamedItem("d")
                    .getNodeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PathParser parser = new PathParser();
        try {
            Path path = parser.parsePath(pathString);
            path.transform(baseMatrix);
            Paint pathPaint = new Paint();
            pathPaint.setStyle(Paint.Style.FILL);
            pathPaint.setColor(0xFF0000FF);
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));
            this.cutoutPath = path;
            cropCanvas.drawPath(path, pathPaint);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        cropCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        paint.setAntiAlias(true);
        cropCanvas.drawBitmap(bitmap, matrix, paint);
        return dstbmp;
    }

    /**
     * Skipping a zero delta also avoids an extra redraw.
     */
    public void translateMask(float dx, float dy) {
        // 只有偏移不为零时才移动
        if (dx != 0 || dy != 0) {
            baseMatrix.postTranslate(dx, dy);
            invalidate();
        }
    }

    private float scaleFactor = 1.0f;
    /**
     * Converted from dp once, when the field is initialised.
     */
    private float distance = ScreenUtil.dpToPx(getContext(), 50);
    private PointF touchPoint = new PointF(), lastMovePoint;
    private Boolean isTouching = false;
    /**
     * Cached from getTouchType at touch-down and used unchanged by the move and up handlers of
     * that gesture.
     */
    private int touchType;


    /**
     * Type 2 on an open path continues the old stroke, so only the mid handle is hidden. Type 1
     * wipes every list, the path and the coordinate buffers, then starts a new lasso at the touch.
     * It calls pointerMoveListener without a null check, so the listener must be set first.
     */
    private void startDrawing(MotionEvent event) {
        if (event.getPointerCount() == 2) return;
        isTouching = true;
        touchType = getTouchType();
        if (!pathClosed && touchType == 2) {
            showMidHandle = false;
        } else if (!pathClosed || touchType != 3) {
            if (touchType == 1) {//新曲线
                showStartHandle = showRotateHandle = false;
                startPoint = new PointF(event.getX(), event.getY());
                pointerMoveListener.pointerMove();//手指按下
                initPaths();
                xValues.clear();
                yValues.clear();
                maskPath.lineTo(0, 0);
                maskPath.reset();
                touchPoints.clear();
                controlPoints.clear();
                prevPoint.x = event.getX();
                prevPoint.y = event.getY();
                maskPath.moveTo(prevPoint.x, prevPoint.y);
                pathDrawn = false;
                pointCoordArray = new float[0];
                pointCoords.clear();
            }
        }
    }


    /**
     * Its pathClose is guarded by a null check in finishDrawing, but pointerMove is called
     * unguarded in startDrawing.
     */
    private OnPointerMoveListener pointerMoveListener;

    public void setOnPointerMoveListener(OnPointerMoveListener listener) {
        pointerMoveListener = listener;
    }


    /**
     * onDraw calls it with true on every frame that draws the start handle.
     */
    public interface DrawStartPointListener {
        void onStartPointDrawn(boolean isDrawn);
    }

    private void drawRotateHandle(Canvas canvas) {
        if (currentPoint != null) {
            rotateMatrix.reset();
            rotateMatrix = new Matrix();
            rotateMatrix.postRotate(rotationAngle,
                    currentPoint.x - rotateBitmap.getWidth() / 2f,
                    currentPoint.y - rotateBitmap.getHeight() / 2f);
            rotateMatrix.postTranslate(currentPoint.x, currentPoint.y);
            canvas.drawBitmap(rotateBitmap, rotateMatrix, null);
        }
    }

    /**
     * The view draws into its own hardware layer, set in the constructor, so filling the closed
     * lasso with DST_OUT removes the dimmed background inside it. The xfermode is cleared
     * afterwards so the next stroke draws normally.
     */
    private void dragDrawing(Canvas canvas) {
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setColor(0xFFFFFFFF);
        clearPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DST_OUT));
        if (pathDrawn) canvas.drawPath(maskPath, clearPaint);
        clearPaint.setXfermode(null);
    }

    float rotateMidX, rotateMidY;

    /**
     * The drawable is a square of side 2 * padding centred on the first touch of the lasso.
     */
    private void drawStartHandle(Canvas canvas) {
        if (startPoint != null) {
            startDrawable.setBounds(
                    (int) (startPoint.x - padding),
                    (int) (startPoint.y - padding),
                    (int) (startPoint.x + padding),
                    (int) (startPoint.y + padding));
            startDrawable.draw(canvas);
        }
    }

    /**
     * Drawn only after at least one segment has set lastBrushPoint. It is centred on the end of
     * the newest segment.
     */
    private void drawMidHandle(Canvas canvas) {
        if (lastBrushPoint != null) {
            canvas.drawBitmap(midHandleBitmap,
                    midPoint.x - midHandleBitmap.getWidth() / 2f,
                    midPoint.y - midHandleBitmap.getHeight() / 2f,
                    null);
        }
    }

    /**
     * Operator precedence reads the condition as (!pathClosed && touchType == 2) || touchType ==
     * 1. An open lasso shows the mid handle only with at least 5 points, so 3 points leave it
     * hidden. A closed one notifies the listener. Both cases refresh pointCoordArray from
     * pointCoords.
     */
    private void finishDrawing(MotionEvent event) {

        if (!pathClosed && touchType == 2 || touchType == 1) {
            if (!pathClosed) {
                showRotateHandle = false;
                showMidHandle = true;
                if (touchPoints.size() < 5) showMidHandle = false;
            } else {
                if (pointerMoveListener != null)
                    pointerMoveListener.pathClose();//路径绘制完成
            }
            this.pointCoordArray = new float[this.pointCoords.size()];
            for (int i = 0; i < this.pointCoords.size(); i++)
                this.pointCoordArray[i] = (Float) pointCoords.get(i);
        } else if (!pathClosed || touchType != 3) {
            if (touchType == 4) {
                if (!pathClosed) {
                    touchPoints.size();
                }
            }
        }
    }

    float[] posTan = new float[2];
    Matrix rotateMatrix = new Matrix();

    /**
     * A new segment is added only after the finger moves at least 20 px on either axis from
     * prevPoint. Example: prev (100,100) and current (115,125) trigger, because dy is 25. The
     * segment ends at the midpoint (107.5,112.5) and prevPoint is its control, so consecutive
     * segments join smoothly.
     */
    private void moveDrawing(MotionEvent event) {
        if (event.getPointerCount() == 2) return;
        if (pathClosed && touchType == 3);
        else if (touchType == 1) {//新路径
            currentPoint = new PointF(event.getX(), event.getY());
            if (startPoint != null && pointDistance(currentPoint, startPoint) > touchThreshold) {
                showStartHandle = true;
                showMidHandle = false;
            }
            float currentX = event.getX(), currentY = event.getY();
            float startX = prevPoint.x, startY = prevPoint.y;
            float roundX = Math.abs(currentX - startX);
            float roundY = Math.abs(currentY - startY);
            if (roundX >= 20 || roundY >= 20) {
                Logger.log("brush:" + event.getX());
                midPoint.x = (currentX + startX) / 2.0f;
                midPoint.y = (currentY + startY) / 2.0f;
                addPoint(midPoint.x, midPoint.y);
                pathDrawn = false;
                maskPath.quadTo(startX, startY, midPoint.x, midPoint.y);
                controlPoints.add(new PointF(startX, startY));
                updateRotationAngle(maskPath);
                prevPoint.x = currentX;
                prevPoint.y = currentY;
                lastBrushPoint = new PointF(prevPoint.x, prevPoint.y);
            }
        } else if (!pathClosed && touchType == 2) {//上一个线条
            currentPoint = new PointF(event.getX(), event.getY());
            float currentX = event.getX(), currentY = event.getY();
            float startX = prevPoint.x, startY = prevPoint.y;
            float roundX = Math.abs(currentX - startX);
            float roundY = Math.abs(currentY - startY);
            if (roundX >= 20 || roundY >= 20) {
                Logger.log("brush:" + event.getX());
                // The else-if chain clamps at most one bound per event, checked in the order left,
                // top, right, bottom. Indices 2 and 3 of imageRect are used as the right and
                // bottom limits.
                if (NewCutoutLayout.imageRect != null) {
                    // 限制在图片范围内
                    if (currentX < 1) currentX = 1;
                    else if (currentY < 1) currentY = 1;
                    else if (currentX > NewCutoutLayout.imageRect[2]) currentX = NewCutoutLayout.imageRect[2];
                    else if (currentY > NewCutoutLayout.imageRect[3]) currentY = NewCutoutLayout.imageRect[3];
                }
                midPoint.x = (currentX + startX) / 2.0f;
                midPoint.y = (currentY + startY) / 2.0f;
                addPoint(midPoint.x, midPoint.y);
                pathDrawn = false;
                maskPath.quadTo(startX, startY, midPoint.x, midPoint.y);
                controlPoints.add(new PointF(startX, startY));
                updateRotationAngle(maskPath);
                prevPoint.x = currentX;
                prevPoint.y = currentY;
                lastBrushPoint = new PointF(prevPoint.x, prevPoint.y);
            }
        } else if (event.getPointerCount() == 2) { //双指操作，缩放、拖动
            float currentPinchDistance = pinchDistance(event);
            if (lastPinchDistance != 0)
                scaleMask(currentPinchDistance / lastPinchDistance);
            lastPinchDistance = currentPinchDistance;
            PointF currentPinchCenter = pinchMidpoint(event);
            if (pinchCenter != null) {
                float center_dx = currentPinchCenter.x - pinchCenter.x;
                float center_dy = currentPinchCenter.y - pinchCenter.y;
                translateMask(center_dx, center_dy);
            }
            pinchCenter = currentPinchCenter;
        } else if (hasIntersection) {
            if (lastMovePoint != null) {
                float dx = currentPoint.x - lastMovePoint.x;
                float dy = currentPoint.y - lastMovePoint.y;
                translateMask(dx, dy);
            }
            lastMovePoint = currentPoint;
        }
    }

    /**
     * Clearing these anchors means the next gesture's first move only records a baseline rather
     * than jumping by the distance from an old anchor.
     */
    private void resetTouchState() {
        // 重置触摸状态
        pinchCenter = null;
        lastMovePoint = null;
        lastPinchDistance = 0;
        pinchAngle = 0;
    }

    /**
     * Returns 0 when either point is null.
     */
    private float safeDistance(PointF center, PointF touchPoint) {
        if (center == null || touchPoint == null) return 0;
        return (float) Math.sqrt(
                (touchPoint.x - center.x) * (touchPoint.x - center.x) +
                        (touchPoint.y - center.y) * (touchPoint.y - center.y)
        );
    }

    protected float lastPinchDistance;
    protected float pinchAngle;
    private final int defaultThreshold = 50;


    /**
     * Reads pointer indices 0 and 1, so the event must carry at least two pointers. For example,
     * (0,0) and (30,40) give 50.
     */
    private float pinchDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    PointF pinchCenter;

    private PointF pinchMidpoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }

    /**
     * In a pointer-up event the lifting pointer is still counted. A count of 2 therefore means two
     * fingers were down, and the pivot goes to their midpoint; any other count clears it.
     */
    public void setPinchCenter(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float centerX = (event.getX(0) + event.getX(1)) / 2f;
            float centerY = (event.getY(0) + event.getY(1)) / 2f;
            maskCenter = new PointF(centerX, centerY);
        } else maskCenter = null;
    }


    /**
     * The pivot for rotateMask and scaleMask. It is set by startTransform and setPinchCenter, and
     * when it is null those calls leave the matrix unchanged.
     */
    private PointF maskCenter;

    /**
     * Loads the handle images and the shade colour. It also puts the view on a hardware layer so
     * the DST_OUT drawing in both modes erases only this view's own pixels.
     */
    public ShapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
        initPaths();
        thirdScreenWidth = ScreenUtil.getScreenWidth(getContext()) / 3;
        cornerHandle = getResources().getDrawable(DrawableRes.corner_handle);
        startDrawable = getResources().getDrawable(R.drawable.diy_round);
        midHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.diy_clipper);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.diy_clipper);

        //使用硬件加速图层
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(ColorRes.crop_mask_color));
    }


    private Drawable startDrawable;
    private Bitmap midHandleBitmap, rotateBitmap;

    public ShapeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Draw mode restyles the paints on every frame, rebuilds and closes the lasso, erases its
     * inside, strokes it and draws the enabled handles. Crop mode punches the shape out of the
     * crop background, draws the frame and shades bands around clipRect.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawMode) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            strokePaint.setAntiAlias(true);
            borderPaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStyle(Paint.Style.STROKE);
            // The dash arrays have zero-length gaps, so the closed outline draws as a solid 15 px
            // white line. The open stroke is 4 px blue with 10 px dashes and 10 px gaps.
            if (pathClosed) {
                strokePaint.setStrokeWidth(15f);
                strokePaint.setColor(Color.parseColor("#ffffff"));
                strokePaint.setPathEffect(new DashPathEffect(new float[]{20f, 0f, 20f, 0f}, 0));
                borderPaint.setStrokeWidth(15f);
                borderPaint.setColor(Color.parseColor("#ffffff"));
                borderPaint.setPathEffect(new DashPathEffect(new float[]{20f, 0f, 20f, 0f}, 0));
                setBackgroundColor(Color.parseColor("#bb000000"));
            } else {
                setBackgroundColor(Color.parseColor("#00000000"));
                strokePaint.setStrokeWidth(4f);
                strokePaint.setColor(Color.parseColor("#4582F4"));
                strokePaint.setPathEffect(new DashPathEffect(new float[]{10f, 10f}, 0));
                borderPaint.setStrokeWidth(30f);
                borderPaint.setColor(Color.parseColor("#66ffffff"));
            }
            if (maskPath == null) return;
            buildClosedPath();
            dragDrawing(canvas);
            if (maskPath != null) canvas.drawPath(maskPath, strokePaint);
            strokePaint.setStrokeWidth(19f);
            borderPaint.setStrokeWidth(19f);
            if (showStartHandle) {
                drawStartHandle(canvas);
                if (drawStartPointListener != null) drawStartPointListener.onStartPointDrawn(true);
            }
            if (showMidHandle) drawMidHandle(canvas);
            if (showRotateHandle) drawRotateHandle(canvas);
        } else {
            //裁剪模式
            strokePaint.setXfermode(clearXfermode);
            if (baseMatrix != null && maskBitmap != null && !maskBitmap.isRecycled()) {
                canvas.drawBitmap(maskBitmap, baseMatrix, strokePaint);
            }
            drawCropFrame(canvas);
            // Four rectangles built from clipRect and the view size are filled with the crop mask
            // colour. Nothing is shaded while clipRect is null.
            if (clipRect != null) {
                canvas.drawRect(new RectF(-getWidth(),
                        -getHeight(),
                        clipRect.right + getWidth(),
                        getHeight() - clipRect.bottom), backgroundPaint);   //左上区域
                canvas.drawRect(new RectF(-getWidth(),
                        0,
                        getWidth() - clipRect.right,
                        clipRect.bottom), backgroundPaint);
                canvas.drawRect(new RectF(clipRect.right,
                        getHeight() - clipRect.bottom + clipRect.bottom,
                        clipRect.right + getWidth(),
                        getHeight() - clipRect.bottom), backgroundPaint);
                canvas.drawRect(new RectF(-getWidth(),
                        clipRect.bottom,
                        getWidth() * 2,
                        getHeight() + getHeight()), backgroundPaint);
            }
            canvas.setMatrix(baseMatrix);
            canvas.drawPath(touchAreaPath, new Paint());
        }
        canvas.save();
    }

    /**
     * Rebuilds the frame from the current matrix, traced top-left, top-right, bottom-right,
     * bottom-left. It also refreshes maskBoundsPath for touch tests, and centres the corner handle
     * on the bottom-right corner, where isInsideMask looks for it.
     */
    public void drawCropFrame(Canvas canvas) {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#fb5065"));
        paint.setStrokeWidth(outlineWidth);
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            cornerPoints = new float[]{
                    padding - margin, padding - margin,
                    maskBitmap.getWidth() + padding, maskBitmap.getHeight() + padding,
                    padding - margin, maskBitmap.getHeight() + padding,
                    maskBitmap.getWidth() + padding, padding - margin};
            baseMatrix.mapPoints(cornerPoints);
            maskBoundsPath = new Path();
            maskBoundsPath.moveTo(cornerPoints[0], cornerPoints[1]);
            maskBoundsPath.lineTo(cornerPoints[6], cornerPoints[7]);
            maskBoundsPath.lineTo(cornerPoints[2], cornerPoints[3]);
            maskBoundsPath.lineTo(cornerPoints[4], cornerPoints[5]);
            maskBoundsPath.lineTo(cornerPoints[0], cornerPoints[1]);
            //绘制边框
            canvas.drawLine(cornerPoints[0], cornerPoints[1], cornerPoints[6], cornerPoints[7], paint);
            canvas.drawLine(cornerPoints[6], cornerPoints[7], cornerPoints[2], cornerPoints[3], paint);
            canvas.drawLine(cornerPoints[2], cornerPoints[3], cornerPoints[4], cornerPoints[5], paint);
            canvas.drawLine(cornerPoints[4], cornerPoints[5], cornerPoints[0], cornerPoints[1], paint);
            cornerHandle.setBounds(
                    (int) (cornerPoints[2] - handleRadius),
                    (int) (cornerPoints[3] - handleRadius),
                    (int) (cornerPoints[2] + handleRadius),
                    (int) (cornerPoints[3] + handleRadius));
            cornerHandle.draw(canvas);
        }
    }

    private PathMeasure tempPathMeasure = new PathMeasure();

    /**
     * Flat list of Float x,y pairs in the order addPoint stored them. pointCoordArray holds the
     * copy made when a stroke ends.
     */
    private ArrayList pointCoords = new ArrayList<Float>() {
    };
    private float[] pointCoordArray = new float[0];
    private final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    /**
     * Set through setRectF and read on each crop-mode draw.
     */
    private RectF clipRect;

    public void setRectF(RectF clipRect) {
        this.clipRect = clipRect;
    }

    public void setTouch(CutoutTouch touch) {
        cutoutTouch = touch;
    }

    /**
     * Resets the matrix and the cached min/max values for the new mode. Entering draw mode
     * recycles the shape bitmap. Entering crop mode centres it using integer halves: a 1080x1500
     * view and a 300x300 bitmap give a translation of (390, 600). That needs the view to be laid
     * out first.
     */
    public void setDraw(boolean draw) {
        drawMode = draw;
        this.initPaints();
        this.initPaths();
        yValues.clear();
        xValues.clear();
        baseMatrix.reset();
        midPoint.x = 0;
        midPoint.y = 0;
        if (drawMode) {
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
                maskBitmap = null;
            }
        } else {
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                baseMatrix.postTranslate(getWidth() / 2 - maskBitmap.getWidth() / 2,
                        getHeight() / 2 - maskBitmap.getHeight() / 2);
            }
        }
        if (!drawMode) {
            setBackgroundColor(getResources().getColor(ColorRes.crop_background));
        }
        invalidate();
    }

    private DrawStartPointListener drawStartPointListener;

    public void setDrawStartPointListener(DrawStartPointListener listener) {
        this.drawStartPointListener = listener;
    }

    /**
     * Recycles the previous bitmap, so the view takes ownership of the new one. The bitmap that is
     * already set must not be passed back in.
     */
    public void setMaskBitmap(Bitmap whiteBitmap) {
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
        maskBitmap = whiteBitmap;
        invalidate();
    }

    public void setDistance(float size) {
        distance = size;
        invalidate();
    }

    public void setPath(Path path) {
        cutoutPath = path;
    }

    /**
     * Keeps the array itself. getThumbnailsBitmap reads entries 0 and 1 as the x and y offsets.
     */
    public void setWindowInfo(Activity activity, int[] windowOffset) {
        this.activity = activity;
        this.windowOffset = windowOffset;
    }

    /**
     * pointerMove fires when a new lasso starts at touch-down. pathClose fires when the finger
     * lifts on a type 1 or type 2 stroke while the lasso is closed.
     */
    public interface OnPointerMoveListener {
        void pointerMove();

        void pathClose();
    }
}
