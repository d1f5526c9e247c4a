/*
 * Draws the frame and control icons around one sticker renderable and turns touch events into
 * matrix changes on it. drawSticker maps the sticker's padded local rectangle through the
 * renderable's combined matrix into corner and edge-midpoint arrays. It then sets icon bounds at
 * those points and records in visible whether the frame is large enough on screen for icons.
 * handleTouch hit-tests those same bounds on ACTION_DOWN to pick a TouchMode, then sends the
 * gesture to handleRotation, handleEdgeDrag or its own drag, pinch and twist code. Moving events
 * write the renderable's temporary matrices; release folds them into its lasting ones and resets
 * them to identity.
 */
package app.sticker.view;

import static java.lang.Math.abs;
import static java.lang.Math.min;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.common.AppConfig;
import app.gesture.RotateDetector;
import app.gesture.ScaleDetector;
import app.res.ColorRes;
import app.res.ColorResIds;
import app.res.DrawableIds;
import app.sticker.BaseSticker;
import app.sticker.MeasurableSticker;
import app.sticker.Sticker;
import app.sticker.StickerRenderable;
import app.sticker.TextSticker;
import notch.ScreenUtil;

/**
 * Keeps per-gesture state in fields. Values captured on ACTION_DOWN (touchDown, spriteCenter,
 * downPoint, pivotDistance, slope, the TouchMode) are read by the ACTION_MOVE and ACTION_UP events
 * that follow, so the events of one gesture must arrive in order through handleTouch. The active
 * flag tested throughout comes from BaseSticker.
 */
public class StickerView extends BaseSticker {
    // indices into cornerPoints
    private static final int TOP_LEFT_X = 0, TOP_LEFT_Y = 1, BOTTOM_LEFT_X = 2, BOTTOM_LEFT_Y = 3,
            BOTTOM_RIGHT_X = 4, BOTTOM_RIGHT_Y = 5, TOP_RIGHT_X = 6, TOP_RIGHT_Y = 7;
    // indices into midPoints
    private static final int LEFT_X = 0, LEFT_Y = 1, TOP_X = 2, TOP_Y = 3,
            RIGHT_X = 4, RIGHT_Y = 5, BOTTOM_X = 6, BOTTOM_Y = 7;

    /**
     * Icon bounds are assigned in drawSticker or drawCornerIcons, and the is...Touched methods
     * test those same Rects. A hit area therefore exists only after a draw and can be larger than
     * the drawn icon. With controls enabled, the rotate and delete icons get 1.2x bounds without
     * being drawn and act purely as touch targets.
     */
    private Drawable bodyDrawable//sticker main
            , flipDrawable//좌우 대칭 버튼
            , scaleDrawable, deleteDrawable//삭제 버튼
            , corner1Drawable//우측 상단 라운딩
            , corner2Drawable//우측 하단 라운딩
            , corner0Drawable//좌측 상다 라운딩
            , corner3Drawable//좌측 하단 라운딩
            , editDrawable //수정버튼
            , rightHandleDrawable//좌,우 측면 중심 우측
            , leftHandleDrawable//좌,우 측면 중심 좌측
            , topHandleDrawable//상,하 측면 중심 상단
            , bottomHandleDrawable//상,하 측면 중심 하단
            , mirrorDrawable;//좌,우 터치 미러 화살표
    private StickerRenderable sprite;
    /**
     * Four corners as x,y pairs in the order top-left, bottom-left, bottom-right, top-right,
     * already mapped through the renderable matrix. computeCornerPoints replaces the whole array
     * on each draw, so a reference held elsewhere keeps the old values.
     */
    public float[] cornerPoints;
    public StickerListener defaultMode;
    /**
     * Finger position from the last beginDrag. One-finger moves set dragX/dragY to the current or
     * snapped point minus this, and the snap offsets add it back so that the subtraction yields
     * the exact shift onto the guide.
     */
    public float[] downPoint;
    /**
     * Sprite center mapped through the sticker matrix at beginDrag. Center snapping uses it to
     * work out how far the sprite must move to put its center on centerX/centerY.
     */
    private float[] centerPoint;
    /**
     * Mapped bounding box captured at beginDrag. Edge snapping uses its left, right, top and
     * bottom to compute the shift that puts that edge on 0 or on twice the center coordinate.
     */
    private RectF bounds;
    private Context context;
    private boolean controlsEnabled;
    private PointF spriteCenter;
    private PointF touchDown = new PointF();
    public float startAngle;
    private float startRotation;
    /**
     * Edge midpoints as x,y pairs, ordered left, top, right, bottom. drawSticker refreshes them
     * only when controls are enabled or the sticker is a resizable text; otherwise they keep the
     * last computed values.
     */
    public float[] midPoints;
    /**
     * Screen midpoint between the first two fingers. It is set when a second pointer goes down
     * with exactly two pointers and advanced on each two-finger move. ACTION_DOWN and pointer
     * release set it to null, so the two-finger drag branch waits for a fresh start.
     */
    public float[] midPoint;
    private long downTime;
    private boolean rotating;
    /**
     * Time a snapped two-finger rotation was last broken. handleTouch will not start a new snap
     * until 800 ms after it, so the sprite does not return at once to the angle the fingers just
     * pulled away from.
     */
    private long lastRotateSnapTime;
    private float rotation;
    /**
     * Degrees added to startRotation while a two-finger snap is held. It is chosen from the
     * current rotation's range when the snap begins, and left unchanged when no range matches.
     */
    private float snapAngle;
    private float centerDx;
    private float centerDy;
    private ShowListener showListener;
    private TransformListener transformListener;
    private ScaleCallback scaleListener;
    private boolean interactive;
    private ScaleDetector scaleDetector;
    private RotateDetector rotateDetector;
    private boolean twoFingerMoved = false;
    public boolean dragging = false;
    public boolean translateEnabled = true;
    public boolean alignEnabled;
    private boolean aligned;
    public boolean lockScale = true;
    public boolean pendingReset = false;
    public boolean editMode = false;
    public boolean guideDisabled = false;
    public PointF lastTouch = new PointF(0, 0);
    public boolean visible = true;
    public TouchMode touchState = TouchMode.Normal;
    private float rotationAngle = 0.0f;
    private float dragX = 0.0f;
    private float dragY = 0.0f;
    private float scaleFactor = 1.0f;
    private float zoom = 1.0f;
    /**
     * Smallest distance in pixels between the mapped sprite center and the rotate icon's center at
     * which icons are shown. At a density of 3 this is 108 px; smaller frames set visible to
     * false.
     */
    private float showThreshold = AppConfig.density * 36;
    private boolean showDelete = true;
    private boolean showCopy = false;
    private boolean hideHandles = false;
    /**
     * Frame inset in sticker units. computeCornerPoints divides it by zoom so the gap looks the
     * same on screen, while computeMidPoints uses it unscaled.
     */
    private float padding = 5.0f;
    private int borderColor = Color.rgb(74, 144, 226);
    private boolean flipped = false;
    private boolean defaultEnabled = true;
    private boolean inactive = false;
    /**
     * Distance in pixels within which a dragged sprite snaps to the center or an edge. A snap is
     * released once the finger travels 1.5 times this distance from where the snap began.
     */
    private int snapThreshold = AppConfig.dpToPx(5.0f);
    private boolean snappingX = false;
    private boolean snappingY = false;
    private float snapStartX = 0;
    private float snapStartY = 0;
    private boolean cancelSnap = false;
    private PointF firstFinger = new PointF();
    private PointF secondFinger = new PointF();
    private boolean rotateTouched = false;
    private long lastMoveTime;
    private float downX;
    private float downY;
    private float offsetX;
    private float offsetY;
    private boolean movingX;
    private boolean movingY;
    /**
     * Static, so one value governs every instance. It enables drag snapping, the two-finger scale
     * clamp with its callback, and the guides sent through showGuide.
     */
    public static boolean advancedMode;
    /**
     * Static target center shared by all instances. Drag snapping also treats twice these values
     * as the right and bottom edges, and the release report measures the sprite center against
     * them.
     */
    public static int centerX, centerY;
    public int handleSize = 0;
    float boundLeft = 0.0f;
    float boundRight = 1080.0f;
    float boundTop = 0.0f;
    float boundBottom = 1920.0f;
    public boolean shown = false;
    /**
     * Signed distance along the drag axis from the opposite handle's center to the touch-down
     * point. Each move divides the new distance by it to get the resize factor, so a zero value
     * gives an infinite or NaN factor.
     */
    float pivotDistance;
    float moveDx, moveDy;
    /**
     * Subtracted from both the 2.2 upper and the 0.2 lower scale limits in advanced two-finger
     * scaling. For example, a margin of 0.1 clamps scale to the range 0.1 through 2.1.
     */
    public float scaleMargin;
    private boolean textSticker = false;
    private boolean locked = false;
    private boolean pointerUp = false;
    private boolean gestureActive = true;
    /**
     * Line through the touch-down point and the sprite center, as y = slope*x + intercept, used
     * for diagonal edge drags. centerDx is at least 9 in magnitude when slope is computed, so the
     * division is defined.
     */
    private float slope;
    private float intercept;
    private boolean horizontalDrag, verticalDrag;
    private boolean snappedRotation = false;

    /**
     * SpriteChange is set by setSprite and survives the reset on the next ACTION_DOWN unless a hit
     * test replaces it. SingleFingleTrans routes to handleRotation, and the four edge modes route
     * to handleEdgeDrag.
     */
    public enum TouchMode {
        Normal, SpriteChange, SingleFingleTrans, lefttouch, righttouch, toptouch, bottomtouch
    }

    /**
     * Called only through notifyShow, which also keeps shown in step with the last call.
     */
    public interface ShowListener {
        public void onShow(float rotation, float scale, Sticker s);

        public void onHidden();
    }

    /**
     * onTranslating reports whether a drag is held on the center guides. onTransformEnd receives
     * the release rotation and center offset computed in handleTouch. showCenterGuide is driven by
     * showGuide.
     */
    public interface TransformListener {
        public void onTransformEnd(float rotation, float dx, float dy);

        public void onTranslating(boolean dragX, boolean dragY);

        public void showCenterGuide(float cx, float cy, float size, boolean visible);
    }


    /**
     * Receives the clamped scale magnitude after each two-finger step, only in advanced mode and
     * only for stickers tagged "fordiy".
     */
    public interface ScaleCallback {
        void onScale(float value);
    }

    public void setScaleMargin(float margin) {
        this.scaleMargin = margin;
    }


    public void setScaleListener(ScaleCallback listener) {
        this.scaleListener = listener;
    }


    /**
     * Multiplies each pinch step into scaleFactor, so steps of 1.1 and then 1.2 leave it at 1.32.
     * handleTouch resets it to 1 on ACTION_DOWN and on pointer release, and applies it as the
     * total factor for the gesture.
     */
    private class ScaleGestureHandler extends ScaleDetector.SimpleListener {

        /**
         * Accumulates the pinch scale factor.
         *
         * @param detector event detector
         * @return always <code>true</code>
         */
        @Override
        public boolean onScale(ScaleDetector detector) {
            scaleFactor *= detector.getScaleFactor();
            return true;
        }

    }

    /**
     * Subtracts each rotation step from rotationAngle, reversing the detector's sign. While a
     * two-finger snap is held, handleTouch overwrites rotationAngle with startRotation plus
     * snapAngle, so steps in that time are replaced.
     */
    private class RotateGestureHandler extends RotateDetector.SimpleListener {

        /**
         * Accumulates the rotation delta.
         *
         * @param detector rotation detector
         * @return always {@code true}
         */
        @Override
        public boolean onRotate(RotateDetector detector) {
            rotationAngle -= detector.getRotationDegreesDelta();

            return true;
        }

        @Override
        public void onRotateEnd(RotateDetector detector) {
            super.onRotateEnd(detector);
        }

        @Override
        public boolean onRotateBegin(RotateDetector detector) {

            return super.onRotateBegin(detector);
        }
    }


    /**
     * Loads icons and gesture detectors only. No sprite is set yet, so drawSticker does nothing
     * and handleTouch returns false until setSprite is called.
     */
    public StickerView(Context context) {
        initResources(context);
    }


    /**
     * Plain Euclidean distance. handleRotation and handleEdgeDrag divide by its results, so two
     * equal points give a zero divisor there.
     */
    public float distance(PointF a, PointF b) {
        return (float) Math.sqrt((b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y));
    }


    public void setLimits(float l, float r, float t, float b) {
        boundLeft = l;
        boundRight = r;
        boundTop = t;
        boundBottom = b;
    }


    /**
     * Hit-tests the rotate icon's last bounds. Unlike the other handle tests it does not check
     * visible or active, so it answers even while the icons are hidden.
     */
    public boolean isBodyTouched(int x, int y) {
        return bodyDrawable.getBounds().contains(x, y);
    }


    /**
     * Delete can be hit only while the frame is large enough (visible) and the sticker is active.
     * Its bounds are refreshed only when showDelete is true.
     */
    public boolean isDeleteTouched(int x, int y) {
        if (!visible || !active) return false;
        return deleteDrawable.getBounds().contains(x, y);
    }

    /**
     * Edit can be hit whenever copy is shown or edit mode is on, with no visible or active check.
     */
    public boolean isEditTouched(int x, int y) {
        if (showCopy || editMode) {
            return editDrawable.getBounds().contains(x, y);
        }
        return false;
    }


    /**
     * Flip needs visible, active and edit mode together.
     */
    public boolean isFlipTouched(int x, int y) {
        if (!visible || !active || !editMode) return false;
        return flipDrawable.getBounds().contains(x, y);
    }


    /**
     * scaleDrawable is created by setControlsEnabled(true), so the controlsEnabled check also
     * keeps this test from reaching a drawable that was never loaded.
     */
    public boolean isScaleHandleTouched(int x, int y) {
        if (!visible || !active || !controlsEnabled) return false;
        return scaleDrawable.getBounds().contains(x, y);
    }

    /**
     * Corner dots act as targets only in edit mode, where drawCornerIcons sets their bounds. All
     * four corner tests share this rule.
     */
    public boolean isTopLeftTouched(int x, int y) {
        if (editMode) {
            return corner0Drawable.getBounds().contains(x, y);
        }
        return false;
    }

    public boolean isTopRightTouched(int x, int y) {
        if (editMode) {
            return corner1Drawable.getBounds().contains(x, y);
        }
        return false;
    }

    public boolean isBottomRightTouched(int x, int y) {
        if (editMode) {
            return corner2Drawable.getBounds().contains(x, y);
        }
        return false;
    }

    public boolean isBottomLeftTouched(int x, int y) {
        if (editMode) {
            return corner3Drawable.getBounds().contains(x, y);

        }
        return false;
    }


    /**
     * The left, top and bottom handle tests require enabled controls; the right handle test also
     * accepts a resizable text sticker.
     */
    public boolean isLeftHandleTouched(int x, int y) {
        if (!visible || !active || !controlsEnabled) return false;
        return leftHandleDrawable.getBounds().contains(x, y);
    }

    /**
     * The right handle accepts a touch when controls are enabled or the sticker is a resizable
     * text, which drawSticker records in textSticker on each draw.
     */
    public boolean isRightHandleTouched(int x, int y) {
        if (!visible || !active) return false;
        if (controlsEnabled || textSticker) {

        } else {
            return false;
        }

        return rightHandleDrawable.getBounds().contains(x, y);
    }


    public boolean isBottomHandleTouched(int x, int y) {
        if (!visible || !active || !controlsEnabled) return false;
        return bottomHandleDrawable.getBounds().contains(x, y);
    }

    public boolean isTopHandleTouched(int x, int y) {
        if (!visible || !active || !controlsEnabled) return false;
        return topHandleDrawable.getBounds().contains(x, y);
    }


    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Turning copy off clears shown only when a show listener is registered. This matches
     * notifyShow, which updates shown only in that case.
     */
    public void setCopyEnabled(boolean copyEnabled) {
        this.showCopy = copyEnabled;
        if (!copyEnabled && showListener != null) {
            shown = false;
        }
    }

    /**
     * Unlike setCopyEnabled, this leaves shown untouched.
     */
    public void setCopyVisible(boolean copyVisible) {
        showCopy = copyVisible;
    }


    /**
     * Returns early when there is no sprite, the sticker is inactive or hidden, or the view is
     * locked. Otherwise it recomputes the corner points before anything else, since the border,
     * every icon's bounds and the handle visibility test are derived from them.
     */
    public void drawSticker(Canvas canvas) {
        if (sprite == null || !active) return;
        if (sprite.getSticker().isHidden() || locked) {
            return;
        }
        // The filter clears no flags (0) and sets antialiasing and bitmap filtering, so the border
        // and icons are smoothed on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        computeCornerPoints(canvas);

        // The border and alignment spokes are drawn only while edge controls are off.
        if (!isControlsEnabled()) {
            drawGuides(canvas);
        }

        // Refreshed on each draw, because handleTouch and isRightHandleTouched read textSticker to
        // decide whether the right handle resizes.
        if (sprite.getSticker() instanceof MeasurableSticker) {
            MeasurableSticker measurableSticker = (MeasurableSticker) sprite.getSticker();
            textSticker = measurableSticker.isResizable();

        } else {
            textSticker = false;
        }
        // Icon half-size in canvas units. Dividing by zoom keeps the on-screen size fixed; for
        // example, handleSize 45 at zoom 1.5 gives a half-size of 30 and a 60-unit icon.
        float boxWidth = (float) handleSize / zoom;
        float boxHeight = (float) handleSize / zoom;

        // In edit mode only the four corner dots are drawn. The rotate, delete and edit bounds and
        // visible keep their values from the last normal draw.
        if (editMode) {
            drawCornerIcons(canvas);
            return;
        }

        if (!isControlsEnabled()) {
            bodyDrawable.setBounds((int) (cornerPoints[BOTTOM_RIGHT_X] - boxWidth), (int) (cornerPoints[BOTTOM_RIGHT_Y] - boxHeight), (int) (cornerPoints[BOTTOM_RIGHT_X] + boxWidth), (int) (cornerPoints[BOTTOM_RIGHT_Y] + boxHeight));
            bodyDrawable.draw(canvas);

        } else {
            bodyDrawable.setBounds((int) (cornerPoints[BOTTOM_RIGHT_X] - boxWidth * 1.2), (int) (cornerPoints[BOTTOM_RIGHT_Y] - boxHeight * 1.2), (int) (cornerPoints[BOTTOM_RIGHT_X] + boxWidth * 1.2), (int) (cornerPoints[BOTTOM_RIGHT_Y] + boxHeight * 1.2));
        }
        Rect b = bodyDrawable.getBounds();
        // Distance from the mapped sprite center to the rotate icon's center at the bottom-right
        // corner, truncated to whole pixels. It measures how large the frame is on screen.
        float distance = (float) ((int) Math.sqrt(Math.pow(computeCenter().x - b.centerX(), 2) +
                Math.pow(computeCenter().y - b.centerY(), 2)));


        // Small frames hide the icons. With a threshold of 108 px, a frame whose center lies 100
        // px from that corner sets visible to false, and the delete and handle hit tests honour
        // that.
        if (distance > showThreshold) {
            visible = true;

            if (showDelete) {
                if (!isControlsEnabled()) {
                    deleteDrawable.setBounds((int) (cornerPoints[TOP_LEFT_X] - boxWidth), (int) (cornerPoints[TOP_LEFT_Y] - boxHeight), (int) (cornerPoints[TOP_LEFT_X] + boxWidth), (int) (cornerPoints[TOP_LEFT_Y] + boxHeight));
                    if (!hideHandles) {
                        deleteDrawable.draw(canvas);
                    }
                } else {
                    deleteDrawable.setBounds((int) (cornerPoints[TOP_LEFT_X] - boxWidth * 1.2), (int) (cornerPoints[TOP_LEFT_Y] - boxHeight * 1.2), (int) (cornerPoints[TOP_LEFT_X] + boxWidth * 1.2), (int) (cornerPoints[TOP_LEFT_Y] + boxHeight * 1.2));
                }
            }

            // The edit icon sits on the top-right corner at normal size whenever copy is shown; it
            // is drawn unless handles are hidden.
            if (showCopy) {

                editDrawable.setBounds((int) (cornerPoints[TOP_RIGHT_X] - boxWidth), (int) (cornerPoints[TOP_RIGHT_Y] - boxHeight), (int) (cornerPoints[TOP_RIGHT_X] + boxWidth), (int) (cornerPoints[TOP_RIGHT_Y] + boxHeight));
                if (!hideHandles) {
                    editDrawable.draw(canvas);
                }

            }

        } else {
            visible = false;
        }

        // Midpoints are needed only for the edge handles, so they are computed under the same
        // conditions that use them.
        if (controlsEnabled || textSticker)
            computeMidPoints();

        // Resizable text shows only the right handle, drawn at half the icon size. Its bounds are
        // widened 1.5 times after drawing, giving a touch area of 0.75 boxWidth each way around an
        // icon of 0.5 boxWidth. The left handle gets bounds but is not drawn here.
        if (textSticker) {
            float hhW = boxWidth / 2;
            float hhH = boxHeight / 2;
            rightHandleDrawable.setBounds((int) (midPoints[RIGHT_X] - hhW), (int) (midPoints[RIGHT_Y] - hhH), (int) (midPoints[RIGHT_X] + hhW), (int) (midPoints[RIGHT_Y] + hhH));
            if (distance > showThreshold) {
                visible = true;
                rightHandleDrawable.draw(canvas);
                leftHandleDrawable.setBounds((int) (midPoints[LEFT_X] - hhW), (int) (midPoints[LEFT_Y] - hhH), (int) (midPoints[LEFT_X] + hhW), (int) (midPoints[LEFT_Y] + hhH));
                float hhW1 = (float) (hhW * 1.5);
                float hhH1 = (float) (hhH * 1.5);
                rightHandleDrawable.setBounds((int) (midPoints[RIGHT_X] - hhW1), (int) (midPoints[RIGHT_Y] - hhH1), (int) (midPoints[RIGHT_X] + hhW1), (int) (midPoints[RIGHT_Y] + hhH1));
            } else {
                visible = false;
            }

        } else {
            // For other stickers with controls on, the scale icon and the four edge handles only
            // receive bounds here and act as touch targets. The horizontal half-size is at least
            // 20, so boxWidth 12 becomes 20 and then 24 px each way after the 1.2 factor.
            if (controlsEnabled) {
                if (distance > showThreshold) {
                    visible = true;
                    scaleDrawable.setBounds((int) (cornerPoints[TOP_RIGHT_X] - boxWidth * 1.2), (int) (cornerPoints[TOP_RIGHT_Y] - boxHeight * 1.2), (int) (cornerPoints[TOP_RIGHT_X] + boxWidth * 1.2), (int) (cornerPoints[TOP_RIGHT_Y] + boxHeight * 1.2));
                    float hw = boxWidth;
                    hw = hw < 20 ? 20 : hw;
                    leftHandleDrawable.setBounds((int) (midPoints[LEFT_X] - hw * 1.2), (int) (midPoints[LEFT_Y] - boxHeight * 1.2), (int) (midPoints[LEFT_X] + hw * 1.2), (int) (midPoints[LEFT_Y] + boxHeight * 1.2));
                    topHandleDrawable.setBounds((int) (midPoints[TOP_X] - hw * 1.2), (int) (midPoints[TOP_Y] - boxHeight * 1.2), (int) (midPoints[TOP_X] + hw * 1.2), (int) (midPoints[TOP_Y] + boxHeight * 1.2));
                    rightHandleDrawable.setBounds((int) (midPoints[RIGHT_X] - hw * 1.2), (int) (midPoints[RIGHT_Y] - boxHeight * 1.2), (int) (midPoints[RIGHT_X] + hw * 1.2), (int) (midPoints[RIGHT_Y] + boxHeight * 1.2));
                    bottomHandleDrawable.setBounds((int) (midPoints[BOTTOM_X] - hw * 1.2), (int) (midPoints[BOTTOM_Y] - boxHeight * 1.2), (int) (midPoints[BOTTOM_X] + hw * 1.2), (int) (midPoints[BOTTOM_Y] + boxHeight * 1.2));
                } else {
                    visible = false;
                }
            }
        }
    }

    /**
     * Draws the four corner dots at two thirds of the normal icon half-size, for example 45 / 1 /
     * 1.5 = 30 at zoom 1. The drawables are loaded anew on every call, and their bounds are what
     * the corner hit tests read.
     */
    private void drawCornerIcons(Canvas canvas) {
        float hw = (float) handleSize / zoom / 1.5f;
        float hh = (float) handleSize / zoom / 1.5f;

        corner1Drawable = context.getResources().getDrawable(DrawableIds.handleDot);
        corner2Drawable = context.getResources().getDrawable(DrawableIds.handleDot);
        corner0Drawable = context.getResources().getDrawable(DrawableIds.handleDot);
        corner3Drawable = context.getResources().getDrawable(DrawableIds.handleDot);

        corner0Drawable.setBounds((int) (cornerPoints[TOP_LEFT_X] - hw), (int) (cornerPoints[TOP_LEFT_Y] - hh), (int) (cornerPoints[TOP_LEFT_X] + hw), (int) (cornerPoints[TOP_LEFT_Y] + hh));
        corner0Drawable.draw(canvas);

        corner3Drawable.setBounds((int) (cornerPoints[BOTTOM_LEFT_X] - hw), (int) (cornerPoints[BOTTOM_LEFT_Y] - hh), (int) (cornerPoints[BOTTOM_LEFT_X] + hw), (int) (cornerPoints[BOTTOM_LEFT_Y] + hh));
        corner3Drawable.draw(canvas);

        corner2Drawable.setBounds((int) (cornerPoints[BOTTOM_RIGHT_X] - hw), (int) (cornerPoints[BOTTOM_RIGHT_Y] - hh), (int) (cornerPoints[BOTTOM_RIGHT_X] + hw), (int) (cornerPoints[BOTTOM_RIGHT_Y] + hh));
        corner2Drawable.draw(canvas);

        corner1Drawable.setBounds((int) (cornerPoints[TOP_RIGHT_X] - hw), (int) (cornerPoints[TOP_RIGHT_Y] - hh), (int) (cornerPoints[TOP_RIGHT_X] + hw), (int) (cornerPoints[TOP_RIGHT_Y] + hh));
        corner1Drawable.draw(canvas);


    }

    /**
     * Builds the frame as the sticker's local box grown by the zoom-scaled padding and any outline
     * width, then maps it through the renderable's combined matrix so the frame follows move,
     * scale and rotation.
     */
    public void computeCornerPoints(Canvas canvas) {
        float[] pts = new float[8];

        float w = 0;
        float p = padding / zoom;
        // Text stickers with custom padding take their values from the renderable. p grows every
        // side, right insets the left and right sides, and bottom insets the top and bottom; for
        // example, width 200, p 10 and right 4 put the sides at x = -6 and x = 206. With fewer
        // than three values, p stays padding/zoom and the insets stay 0.
        if ("text_sticker".equals(sprite.getSticker().tag) && sprite.getSticker().customPadding) {
            float bottom = 0, right = 0;
            float[] positions = sprite.getPadding();
            if (positions.length >= 3) {
                p = positions[0];
                right = positions[1];
                bottom = positions[2];
            }

            pts[TOP_LEFT_X] = 0 - p + right;
            pts[TOP_LEFT_Y] = 0 - p + bottom;
            pts[BOTTOM_LEFT_X] = 0 - p + right;
            pts[BOTTOM_LEFT_Y] = sprite.getHeight() + p - bottom;
            pts[BOTTOM_RIGHT_X] = sprite.getWidth() + p - right;
            pts[BOTTOM_RIGHT_Y] = sprite.getHeight() + p - bottom;
            pts[TOP_RIGHT_X] = sprite.getWidth() + p - right;
            pts[TOP_RIGHT_Y] = 0 - p + bottom;
        } else {
            // An outline adds its width on every side so the frame clears the stroke; for example,
            // height 80, p 5 and w 3 span y = -8 to y = 88.
            if (sprite.getSticker().hasOutline()) {
                w += sprite.getSticker().getOutlineWidth();
            }

            pts[TOP_LEFT_X] = 0 - p - w;
            pts[TOP_LEFT_Y] = 0 - p - w;
            pts[BOTTOM_LEFT_X] = 0 - p - w;
            pts[BOTTOM_LEFT_Y] = sprite.getHeight() + p + w;
            pts[BOTTOM_RIGHT_X] = sprite.getWidth() + p + w;
            pts[BOTTOM_RIGHT_Y] = sprite.getHeight() + p + w;
            pts[TOP_RIGHT_X] = sprite.getWidth() + p + w;
            pts[TOP_RIGHT_Y] = 0 - p - w;

        }
        Matrix m = sprite.computeMatrix();
        m.mapPoints(pts);
        cornerPoints = pts;
    }

    /**
     * Maps the centers of the padded rectangle's edges. For example, width 100, height 40 and
     * padding 5 give left (-5,20), top (50,-5), right (105,20) and bottom (50,45) before mapping.
     * Here the padding is not divided by zoom.
     */
    public void computeMidPoints() {
        float p = padding;
        float[] pts = new float[8];
        pts[LEFT_X] = 0 - p;
        pts[LEFT_Y] = sprite.getHeight() / 2;
        pts[TOP_X] = sprite.getWidth() / 2;
        pts[TOP_Y] = 0 - p;

        pts[RIGHT_X] = sprite.getWidth() + p;
        pts[RIGHT_Y] = sprite.getHeight() / 2;
        pts[BOTTOM_X] = sprite.getWidth() / 2;
        pts[BOTTOM_Y] = sprite.getHeight() + p;
        Matrix m = sprite.computeMatrix();
        m.mapPoints(pts);
        midPoints = pts;
    }

    public StickerRenderable getSprite() {
        return sprite;
    }


    /**
     * Angle at a between the rays a->b and a->c, taken from the arccosine of the normalized dot
     * product and truncated to whole degrees in 0..180. For example, a=(0,0), b=(1,0) and c=(1,1)
     * give 45. If a equals b or c the quotient is NaN, and the int cast turns it into 0.
     */
    private float angleAt(PointF a, PointF b, PointF c) {
        float ax = a.x;
        float ay = a.y;
        float bx = b.x;
        float by = b.y;
        float cx = c.x;
        float cy = c.y;
        float ux = bx - ax;
        float uy = by - ay;
        float vx = cx - ax;
        float vy = cy - ay;

        double angle = Math.acos((ux * vx + uy * vy) / Math.sqrt((abs(ux * ux) + abs(uy * uy)) *
                (abs(vx * vx) + abs(vy * vy))));

        return (int) (angle * 180 / Math.PI);

    }


    /**
     * Resizes the sprite along one axis from an edge handle. ACTION_DOWN picks the axis and
     * measures from the opposite handle. ACTION_MOVE writes a temporary one-axis scale and shifts
     * the sprite by half the change in distance. ACTION_UP folds the temporary matrices into the
     * lasting ones.
     */
    public void handleEdgeDrag(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // The axis depends on where the touch lies relative to the sprite center. Within 9 px
            // horizontally means a top or bottom handle and a vertical drag; within 9 px
            // vertically means a horizontal drag; otherwise the drag follows the diagonal line
            // from center through touch.
            touchDown.set(event.getX(), event.getY());
            spriteCenter = computeCenter();
            centerDx = touchDown.x - spriteCenter.x;
            centerDy = touchDown.y - spriteCenter.y;
            // From here on, spriteCenter holds the opposite handle's center, which every
            // ACTION_MOVE measures from. This needs handle bounds from a previous draw.
            spriteCenter = computeHandleCenter();
            if (-9 < centerDx && centerDx < 9) {
                verticalDrag = true;
                pivotDistance = spriteCenter.y - touchDown.y;
            } else if (-9 < centerDy && centerDy < 9) {
                horizontalDrag = true;
                pivotDistance = spriteCenter.x - touchDown.x;
            } else {
                slope = centerDy / centerDx;
                intercept = touchDown.y - slope * touchDown.x;
                pivotDistance = distance(spriteCenter, touchDown);
            }
            moveDx = spriteCenter.x - touchDown.x;
            moveDy = spriteCenter.y - touchDown.y;

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Matrix m = new Matrix();
            Matrix f = new Matrix();
            Matrix originMatrix = new Matrix();
            float newDx = 0;
            float newDy = 0;
            float distance = 0.0f;
            // Horizontal example: with the opposite handle at x 0 and the touch at 100,
            // pivotDistance is -100. Moving to 140 gives distance -140, newDx -20 and scaleFactor
            // 1.4, and the offset below shifts the sprite 20 px toward the drag.
            if (horizontalDrag) {
                distance = spriteCenter.x - event.getX();
                newDx = (distance - pivotDistance) / 2;
            } else if (verticalDrag) {
                distance = spriteCenter.y - event.getY();
                newDy = (distance - pivotDistance) / 2;
            } else {
                // Diagonal drags project the finger onto the down-time line through a
                // perpendicular, then take half the distance change and split it along the slope.
                // For example, slope 1 and half 10 give newDx and newDy of about 7.07. The sign of
                // newDx depends on which side of the touch-down point the projection lands.
                float inverseSlope = -1 / slope;
                float inverseIntercept = event.getY() - event.getX() * inverseSlope;
                float ix = (inverseIntercept - intercept) / (slope - inverseSlope);
                float iy = slope * ix + intercept;
                PointF newCenter = new PointF(ix, iy);
                distance = distance(spriteCenter, newCenter);
                double half = (distance - pivotDistance) / 2;
                newDx = (float) Math.sqrt(half * half / (slope * slope + 1));
                newDx = ix > touchDown.x ? -1 * newDx : newDx;
                newDy = slope * newDx;
            }

            // The same ratio serves all three cases; for example, 140 over 100 stretches the
            // chosen axis by 1.4.
            scaleFactor = distance / pivotDistance;

            if (touchState == TouchMode.lefttouch || touchState ==
                    TouchMode.righttouch) {
                m.postScale(scaleFactor, 1);
            } else if (touchState == TouchMode.toptouch || touchState == TouchMode.bottomtouch) {
                m.postScale(1, scaleFactor);
            }

            // Only text stickers get the scale and the shift; for other stickers f stays identity
            // when it is set as the offset matrix.
            if (sprite.getSticker() instanceof TextSticker) {
                TextSticker stickerText = (TextSticker) sprite.getSticker();
                stickerText.prepareResize();


                sprite.setRotationMatrix(m);

                f.setTranslate(-newDx, -newDy);
            }
            sprite.setOffsetMatrix(f);
            // When the renderable's getOpacity value exceeds 1, the flip matrix gets an extra
            // shift of shift * (value - 1). A value of 2 with a 20 px shift therefore adds 20 px.
            float dpi = sprite.getOpacity();
            if (dpi > 1) {
                originMatrix.postTranslate(-newDx * dpi - (-newDx), -newDy * dpi - (-newDy));
                sprite.setFlipMatrix(originMatrix);
            }


        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // Release folds each temporary matrix into its lasting counterpart and resets it to
            // identity, so the next gesture starts from the new state instead of applying this one
            // again.
            sprite.appendSkew(sprite.getFlipMatrix());
            sprite.setFlipMatrix(new Matrix());
            sprite.appendScale(sprite.getRotationMatrix());
            sprite.setRotationMatrix(new Matrix());
            sprite.appendOffset(sprite.getOffsetMatrix());
            sprite.setOffsetMatrix(new Matrix());
            this.touchState = TouchMode.Normal;
            // Lets a measurable sticker lay itself out again for its new size. The axis flags are
            // then cleared so the next edge drag picks its axis afresh.
            if (sprite.getSticker() instanceof MeasurableSticker) {
                MeasurableSticker measurableBitmapSticker = (MeasurableSticker) sprite.getSticker();
                measurableBitmapSticker.updateLayout();
            }
            horizontalDrag = false;
            verticalDrag = false;

        }

    }

    /**
     * Both editing toggles require a TextSticker; any other sticker type throws ClassCastException
     * at the cast.
     */
    private void exitEditing() {
        if (sprite == null) return;
        TextSticker stickerText = (TextSticker) sprite.getSticker();
        stickerText.exitEdit();
    }

    public void enterEditing() {
        if (sprite == null) return;
        TextSticker stickerText = (TextSticker) sprite.getSticker();
        stickerText.enterEdit();
    }

    /**
     * While locked, every event is consumed (the method returns true), and for text stickers it
     * drives text selection instead of moving the sprite. When unlocked it returns false, so
     * handleTouch continues.
     */
    public boolean handleTextTouch(MotionEvent event) {
        if (locked) {
            if (sprite.getSticker() instanceof TextSticker) {
                TextSticker stickerText = (TextSticker) sprite.getSticker();
                // The hit area is the text bounds grown by 24 density units on each side, for
                // example 48 px at density 2.
                RectF rect = ((TextSticker) sprite.getSticker()).getTextBounds();

                rect.top -= 24 * AppConfig.density;
                rect.bottom += 24 * AppConfig.density;
                rect.left -= 24 * AppConfig.density;
                rect.right += 24 * AppConfig.density;

                if (rect.contains(event.getX(), event.getY())) {

                    // A second finger ends the selection and clears gestureActive. It stays false
                    // until the next ACTION_DOWN inside the area, so the same gesture cannot
                    // resume selecting.
                    if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                        gestureActive = false;
                        if (stickerText != null) {
                            stickerText.setSelecting(false);
                            stickerText.endSelection();
                        }
                    }


                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {//제일 처음 꺼지지 않는 현상 보완
                        gestureActive = true;
                    }

                    // Multi-finger events are consumed without touching the selection.
                    if (event.getPointerCount() > 1)
                        return true;

                    if (gestureActive) {//한줄의 제스쳐가 끝나기 전까지 비활성화 유지
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            stickerText.startSelection(event.getX(), event.getY());
                            stickerText.setSelecting(true);
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            stickerText.updateSelection(event.getX(), event.getY());
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL
                        ) {
                            stickerText.setSelecting(false);
                            stickerText.endSelection();
                        }
                    }
                } else {
                    // A touch outside the grown area ends any selection and blocks selecting until
                    // a fresh ACTION_DOWN lands inside.
                    gestureActive = false;
                    if (stickerText != null) {
                        stickerText.setSelecting(false);
                        stickerText.endSelection();
                    }
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Strokes the four frame edges with a 1 dp line scaled down by zoom. The color is pink when
     * handles are hidden, a fixed blue in edit mode and borderColor otherwise, and the line is
     * dashed and translucent for stickers tagged "fordiy". A sticker that hides its border gets no
     * lines at all.
     */
    private void drawGuides(Canvas canvas) {
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        float strokeWidth = (float) 1;
        paint.setStrokeWidth(ScreenUtil.dpToPx(getAppContext(), strokeWidth) / zoom);
        if (hideHandles) {
            paint.setColor(AppConfig.pinkColor);
        } else if (editMode) {
            paint.setColor(Color.parseColor("#4a90e2"));
        } else {
            paint.setColor(borderColor);
        }
        paint.setAntiAlias(true);

        if (isFordiy()) {
            paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 1));
            paint.setAlpha(200);
        }

        if (this.sprite.getSticker().hideBorder()) return;
        Path p = new Path();
        paint.setStyle(Paint.Style.STROKE);
        p.moveTo(cornerPoints[TOP_LEFT_X], cornerPoints[TOP_LEFT_Y]);
        p.lineTo(cornerPoints[BOTTOM_LEFT_X], cornerPoints[BOTTOM_LEFT_Y]);
        canvas.drawPath(p, paint);
        p.reset();

        p.moveTo(cornerPoints[BOTTOM_LEFT_X], cornerPoints[BOTTOM_LEFT_Y]);
        p.lineTo(cornerPoints[BOTTOM_RIGHT_X], cornerPoints[BOTTOM_RIGHT_Y]);
        canvas.drawPath(p, paint);
        p.reset();

        p.moveTo(cornerPoints[BOTTOM_RIGHT_X], cornerPoints[BOTTOM_RIGHT_Y]);
        p.lineTo(cornerPoints[TOP_RIGHT_X], cornerPoints[TOP_RIGHT_Y]);
        canvas.drawPath(p, paint);
        p.reset();

        p.moveTo(cornerPoints[TOP_RIGHT_X], cornerPoints[TOP_RIGHT_Y]);
        p.lineTo(cornerPoints[TOP_LEFT_X], cornerPoints[TOP_LEFT_Y]);
        canvas.drawPath(p, paint);

        if (guideDisabled) return;

        //Check aligned
        float deltaw = abs(cornerPoints[TOP_LEFT_X] - cornerPoints[TOP_RIGHT_X]);
        float deltah = abs(cornerPoints[TOP_LEFT_Y] - cornerPoints[TOP_RIGHT_Y]);

        // aligned becomes true when the top edge is within 2 px of horizontal or vertical, and
        // stays true until handleRotation's ACTION_UP clears it. For example, corners at (10,10)
        // and (110,11) differ by 1 in y.
        if ((deltaw < 2 || deltah < 2)) {
            aligned = true;
        }
        // With alignEnabled, draws four dashed white spokes to the center, each starting one sixth
        // of the shorter side inside an edge midpoint. A 120 by 60 sticker gets a top spoke from
        // (60,10) to (60,30) before mapping.
        if (aligned && alignEnabled) {
            paint.setColor(Color.parseColor("#ffffff"));

            paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 1));
            paint.setAlpha(200);

            float side = Math.min(sprite.getHeight(), sprite.getWidth());
            float circleH = sprite.getHeight() / 2;
            float circleW = sprite.getWidth() / 2;
            float pts[] = {
                    sprite.getWidth() / 2, 0 + side / 6, circleW, circleH,
                    sprite.getWidth() / 2, sprite.getHeight() - side / 6, circleW, circleH,
                    0 + side / 6, sprite.getHeight() / 2, circleW, circleH,
                    sprite.getWidth() - side / 6, sprite.getHeight() / 2, circleW, circleH
            };
            sprite.computeMatrix().mapPoints(pts);
            p.reset();
            p.moveTo(pts[0], pts[1]);
            p.lineTo(pts[2], pts[3]);
            p.moveTo(pts[4], pts[5]);
            p.lineTo(pts[6], pts[7]);
            p.moveTo(pts[8], pts[9]);
            p.lineTo(pts[10], pts[11]);
            p.moveTo(pts[12], pts[13]);
            p.lineTo(pts[14], pts[15]);
            p.close();
            canvas.drawPath(p, paint);
        }
    }

    /**
     * Entry point for all touch events. After the locked-text check it computes the current angle,
     * resolves the TouchMode on ACTION_DOWN and hands handle gestures to their own methods. For
     * other gestures it runs the drag code, the two-finger scale and rotate code and the release
     * handling, in that order, within the same event.
     */
    public boolean handleTouch(MotionEvent event) {
        if (sprite == null) {
            return false;
        }
        if (handleTextTouch(event)) {
            return true;
        }

        // Current rotation in degrees from the sticker matrix; angle is how far that lies past a
        // multiple of 90, in [0,90). For example, -2 gives 88 and 45 gives 45. Edge snapping needs
        // angle 0, and rotation snapping needs under 3 or over 87.
        float[] f = new float[9];
        sprite.getSticker().matrix.getValues(f);
        double rad = Math.atan2(f[Matrix.MSKEW_X], f[Matrix.MSCALE_X]);
        float curRotate = (float) (rad * (180 / Math.PI));
        float angle = ((360 + curRotate) % 90);
        // Each new gesture starts with a factor of 1, no rotation snap and no pending two-finger
        // midpoint.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scaleFactor = 1;
            downTime = SystemClock.elapsedRealtime();
            twoFingerMoved = false;
            cancelSnap = false;
            rotating = false;
            rotateTouched = false;
            midPoint = null;
            if (event.getPointerCount() > 1) {
                snappingX = false;
                snappingY = false;
                snapStartX = 0;
                snapStartY = 0;
                movingX = false;
                movingY = false;
            }
            alignEnabled = false;
            horizontalDrag = false;
            verticalDrag = false;
            if (touchState != TouchMode.SpriteChange) {
                touchState = TouchMode.Normal;
            }

            // Hit-test order is the rotate icon first, then the edge handles when controls are on.
            // For a resizable text, a right-handle hit overrides even a rotate hit, because it is
            // checked last.
            if (isBodyTouched((int) event.getX(), (int) event.getY())) {
                touchState = TouchMode.SingleFingleTrans;
            } else if (controlsEnabled) {
                if (isLeftHandleTouched((int) event.getX(), (int) event.getY())) {
                    touchState = TouchMode.lefttouch;
                } else if (isRightHandleTouched((int) event.getX(), (int) event.getY())) {
                    touchState = TouchMode.righttouch;
                } else if (isTopHandleTouched((int) event.getX(), (int) event.getY())) {
                    touchState = TouchMode.toptouch;
                } else if (isBottomHandleTouched((int) event.getX(), (int) event.getY())) {
                    touchState = TouchMode.bottomtouch;
                }
            }


            if (textSticker) {
                if (isRightHandleTouched((int) event.getX(), (int) event.getY())) {
                    touchState = TouchMode.righttouch;
                }
            }

            dragX = 0;
            dragY = 0;
        }
        // Handle gestures return here, so the drag, pinch and release code below never runs for
        // them, and each handle method does its own ACTION_UP folding.
        if (touchState == TouchMode.SingleFingleTrans) {
            handleRotation(event);
            return true;
        }
        if (touchState == TouchMode.lefttouch) {
            handleEdgeDrag(event);
            return true;
        }
        if (touchState == TouchMode.righttouch) {
            handleEdgeDrag(event);
            return true;
        }
        if (touchState == TouchMode.toptouch) {
            handleEdgeDrag(event);
            return true;
        }
        if (touchState == TouchMode.bottomtouch) {
            handleEdgeDrag(event);
            return true;
        }
        // Both detectors see every multi-pointer event and update scaleFactor and rotationAngle
        // through the handlers before this event's transform is built.
        if (event.getPointerCount() >= 2) {
            scaleDetector.onTouchEvent(event);
            rotateDetector.onTouchEvent(event);
            // Lifting one of several fingers bakes the transform so far, zeroes the accumulators
            // and the pivot, and restarts a one-finger drag from a finger still down: pointer 1 if
            // pointer 0 lifted, otherwise pointer 0.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                pointerUp = true;
                resetTransform();
                scaleFactor = 1;
                rotationAngle = 0;
                dragX = 0;
                dragY = 0;
                sprite.scaleX = 0;
                sprite.scaleY = 0;

                midPoint = null;
                int index = 0;
                if (event.getActionIndex() == 0) {
                    index = 1;
                }
                beginDrag(event.getX(index), event.getY(index));
                return true;
            } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                startRotation = curRotate;
                firstFinger.x = event.getX(0);
                firstFinger.y = event.getY(0);
                secondFinger.x = event.getX(1);
                secondFinger.y = event.getY(1);
                if (sprite.getSticker().tag.equals("fordiy")) {
                    if (sprite.scaleX == 0) if (sprite.scaleY == 0) {
                        float[] point1 = new float[2];
                        point1[0] = event.getX(0);
                        point1[1] = event.getY(0);
                        float[] point2 = new float[2];
                        point2[0] = event.getX(1);
                        point2[1] = event.getY(1);
                        Matrix canvasMatrix = this.sprite.computeMatrix();
                        Matrix imatrix = new Matrix();
                        canvasMatrix.invert(imatrix);
                        imatrix.mapPoints(point1);
                        imatrix.mapPoints(point2);

                        sprite.scaleX = (point1[0] + point2[0]) / 2;
                        sprite.scaleY = (point1[1] + point2[1]) / 2;
                    }
                }

                // Starts the two-finger drag: the finger midpoint is remembered and the flip
                // matrix is folded, so the drag's extra flip shift starts from identity.
                if (event.getPointerCount() == 2) {
                    midPoint = new float[]{(event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2};
                    sprite.appendSkew(sprite.getFlipMatrix());
                    sprite.setFlipMatrix(new Matrix());
                }
            }
        }

        if (active && translateEnabled) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                beginDrag(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // One-finger drag with optional snapping. Snapping engages only in advanced mode,
                // only for stickers tagged "fordiy", and only once 200 ms have passed since the
                // last snap ended.
                if (event.getPointerCount() == 1) {
                    dragging = true;
                    Matrix m = new Matrix();
                    Matrix fm = new Matrix();

                    Matrix currentMatrix = sprite.getSticker().matrix;

                    float[] center = new float[]{sprite.getWidth() / 2, sprite.getHeight() / 2};
                    RectF br = new RectF(0, 0, sprite.getWidth(), sprite.getHeight());
                    currentMatrix.mapRect(br);
                    currentMatrix.mapPoints(center);
                    float deltaCX = abs(centerX - center[0]);
                    float deltaCY = abs(centerY - center[1]);

                    boolean idle = SystemClock.elapsedRealtime() - lastMoveTime > 200 ? true : false;

                    if (!sprite.getSticker().tag.equals("fordiy")) {
                        idle = false;
                    }
                    if (!advancedMode) {
                        idle = false;
                    }

                    cancelSnap = false;
                    // Horizontal snap candidates are tested in order: center first, then the left
                    // edge at 0, then the right edge at twice centerX. The edges qualify only when
                    // the rotation is an exact multiple of 90. Holding a snap fixes px at offsetX;
                    // for example, centerX 540, centerPoint x 530 and downPoint x 300 give offsetX
                    // 310 and dragX 10, moving the center onto 540.
                    if (!snappingX && idle) {

                        if (deltaCX < snapThreshold) {
                            if (centerPoint != null && downPoint != null) {
                                snappingX = true;
                                offsetX = centerX - centerPoint[0] + downPoint[0];
                                movingX = true;
                                snapStartX = event.getX();
                            }
                        }

                        else if (angle == 0 && abs(br.left) < snapThreshold && !cancelSnap && bounds != null && downPoint != null) {
                            snappingX = true;//left
                            offsetX = -bounds.left + downPoint[0];
                            snapStartX = event.getX();
                        } else if (angle == 0 && abs(br.right - centerX * 2) < snapThreshold && !cancelSnap && bounds != null && downPoint != null) {//right
                            snappingX = true;
                            offsetX = -(bounds.right - centerX * 2) + downPoint[0];
                            snapStartX = event.getX();
                        }
                    } else if (snappingX) {
                        // The snap lets go once the finger moves 1.5 thresholds from where the
                        // snap started, for example 22.5 px for a 15 px threshold. cancelSnap then
                        // stops the vertical axis from snapping during this same event.
                        if (abs(event.getX() - snapStartX) > (snapThreshold * 1.5)) {
                            snappingX = false;
                            movingX = false;
                            lastMoveTime = SystemClock.elapsedRealtime();
                            cancelSnap = true;
                        }
                    }
                    // Vertical snapping follows the horizontal rules, using centerY, the top edge
                    // and twice centerY.
                    if (!snappingY && idle && !cancelSnap) {
                        if (deltaCY < snapThreshold) {
                            if (centerPoint != null && downPoint != null) {
                                snappingY = true;
                                movingY = true;
                                offsetY = centerY - centerPoint[1] + downPoint[1];
                                snapStartY = event.getY();
                            }
                        } else if (angle == 0 && abs(br.top) < snapThreshold && !cancelSnap && bounds != null && downPoint != null) {//top
                            snappingY = true;
                            offsetY = -bounds.top + downPoint[1];
                            snapStartY = event.getY();
                        } else if (angle == 0 && abs(br.bottom - centerY * 2) < snapThreshold && !cancelSnap && bounds != null && downPoint != null) {//bottom
                            snappingY = true;
                            offsetY = -(bounds.bottom - centerY * 2) + downPoint[1];
                            snapStartY = event.getY();
                        }
                    } else if (snappingY) {
                        if (abs(event.getY() - snapStartY) > (snapThreshold * 1.5)) {
                            snappingY = false;
                            movingY = false;
                            lastMoveTime = SystemClock.elapsedRealtime();
                            cancelSnap = true;
                        }
                    }

                    float px = event.getX();
                    float py = event.getY();

                    if (snappingX) {
                        px = offsetX;
                    }
                    if (snappingY) {
                        py = offsetY;
                    }

                    // Only center snaps set movingX/movingY, so listeners hear about center guides
                    // and not about edge snaps.
                    if (transformListener != null)
                        transformListener.onTranslating(movingX, movingY);


                    // The drag lives in the offset matrix, measured from downPoint, until release
                    // folds it in. Each move therefore replaces the previous one rather than
                    // adding to it.
                    if (downPoint != null) {
                        dragX = px - downPoint[0];
                        dragY = py - downPoint[1];
                    }
                    fm.postTranslate(dragX, dragY);
                    sprite.setOffsetMatrix(fm);
                    // Same getOpacity rule as the edge drag: a value above 1 adds drag * (value -
                    // 1) through the flip matrix.
                    float dpi = sprite.getOpacity();

                    if (dpi > 1) {
                        m.postTranslate(dragX * dpi - dragX, dragY * dpi - dragY);
                        sprite.setFlipMatrix(m);
                    }
                    return true;

                }
                // 현재 두 손가락 사용하여 드래그하였을때
                else if (event.getPointerCount() == 2 && midPoint != null) {

                    // 드래깅 유무 설정
                    dragging = true;

                    Matrix m = new Matrix();

                    // 첫번째 손가락과 두번째 손가락이 움직인 만큼의 좌표들의 평균치를 내줌
                    float[] newMidPoint = new float[]{(event.getX() + event.getX(1)) / 2, (event.getY() + event.getY(1)) / 2};

                    // Two-finger drags apply the step since the last event straight to the
                    // translation matrix. Steps are ignored until one exceeds 20 px, except for
                    // stickers tagged "fordiy". midPoint still advances during ignored steps, so
                    // small early motion is dropped rather than saved up.
                    dragX = newMidPoint[0] - midPoint[0];
                    dragY = newMidPoint[1] - midPoint[1];
                    midPoint = newMidPoint;
                    if (isFordiy() || twoFingerMoved || abs(dragX) > 20 || abs(dragY) > 20) {
                        twoFingerMoved = true;
                        sprite.getTransformHolder().translationMatrix.postTranslate(dragX, dragY);
                        float dpi = sprite.getOpacity();
                        if (dpi > 1) {
                            m.postTranslate(dragX * dpi - dragX, dragY * dpi - dragY);
                            sprite.setFlipMatrix(m);
                        }
                    }
                }


            }
        }

        //Two finger transformation
        if (event.getPointerCount() >= 2 && event.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {

            // Runs on every multi-pointer event except a pointer release, rebuilding scale and
            // rotation from the gesture totals.
            Matrix m = new Matrix();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.scaleFactor = this.sprite.getRotationMatrix().mapRadius(this.scaleFactor);
            }
            //Scale up
            m.postScale(scaleFactor, scaleFactor, sprite.scaleX, sprite.scaleY);
            // Replaces the temporary scale rather than composing with it, since scaleFactor is
            // already the product of all steps since the gesture began. The pivot is
            // sprite.scaleX/scaleY.
            sprite.setRotationMatrix(m);
            float[] mv = new float[9];
            sprite.computeMatrix().getValues(mv);
            float sx = mv[Matrix.MSCALE_X],

                    sy = mv[Matrix.MSKEW_Y];
            // Scale magnitude from the first column, which rotation does not change. Below 0.05,
            // the temporary scale is dropped and the lasting scale matrix is set outright to 0.05.
            float curScale = (float) Math.sqrt(sx * sx + sy * sy);
            float minScale = 0.05f;
            if (curScale < minScale) {
                sprite.getRotationMatrix().setScale(1, 1);
                sprite.getScaleMatrix().setScale(minScale, minScale);

            }

            // In advanced mode, stickers tagged "fordiy" are clamped the same way to the range 0.2
            // - scaleMargin through 2.2 - scaleMargin. For example, a reading of 2.5 with margin 0
            // becomes 2.2, and the listener is told the clamped value.
            if (advancedMode) {
                if (sprite.getSticker().tag.equals("fordiy")) {
                    float[] mm3 = new float[9];
                    sprite.computeMatrix().getValues(mm3);
                    float scalex = mm3[0];
                    float slopex = mm3[3];
                    float nscale = (float) Math.sqrt(scalex * scalex + slopex * slopex);
                    if (nscale > 2.2f - scaleMargin) {
                        sprite.getRotationMatrix().setScale(1, 1);
                        sprite.getScaleMatrix().setScale(2.2f - scaleMargin, 2.2f - scaleMargin);
                        nscale = 2.2f - scaleMargin;
                    } else if (nscale < 0.2f - scaleMargin) {
                        sprite.getRotationMatrix().setScale(1, 1);
                        sprite.getScaleMatrix().setScale(0.2f - scaleMargin, 0.2f - scaleMargin);
                        nscale = 0.2f - scaleMargin;
                    }
                    if (scaleListener != null) {
                        if (isFordiy())
                            scaleListener.onScale(nscale);
                    }
                }
            }

            //Rotate
            m = new Matrix();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float[] mm2 = new float[9];
                sprite.getPivotMatrix().getValues(mm2);
                double rad2 = Math.atan2(mm2[Matrix.MSKEW_X], mm2[Matrix.MSCALE_X]);
                float curRotate2 = (float) (rad2 * (180 / Math.PI));
                rotationAngle -= curRotate2;
            }

            if (transformListener != null) {
                transformListener.onTranslating(false, false);
            }

            // A two-finger rotation snap may start only 800 ms after the last one broke and 50 ms
            // after touch-down, and only within 3 degrees of a multiple of 90. snapAngle then
            // depends on which range the current rotation falls in, and the finger positions at
            // that moment are kept to detect a break.
            long time = SystemClock.elapsedRealtime();
            boolean canRotate = (time - lastRotateSnapTime) > 800 && (time - downTime) > 50;
            if (!rotating && canRotate) {
                if (angle < 3 || angle > 87) {
                    rotating = true;
                    if (curRotate < 30 && curRotate > -30) {
                        snapAngle = 0;
                    } else if (curRotate > -120 && curRotate < -60) {
                        snapAngle = 90;
                    } else if (curRotate > 60 && curRotate < 120) {
                        snapAngle = -90;
                    } else if ((curRotate > 150 && curRotate < 210) || (curRotate < -150 && curRotate > -210)) {
                        snapAngle = 180;
                    }

                    firstFinger.x = event.getX(0);
                    firstFinger.y = event.getY(0);
                    secondFinger.x = event.getX(1);
                    secondFinger.y = event.getY(1);
                }
            } else if (rotating) {
                // Break test: the second finger's current position is shifted back by the first
                // finger's movement, so panning alone does not count. The angle at the first
                // finger's old position, between the old and the shifted second finger, is then
                // measured; 5 degrees or more releases the snap.
                float difanglex = event.getX() - firstFinger.x;
                float difangley = event.getY() - firstFinger.y;
                PointF point1 = new PointF(event.getX(1) - difanglex, event.getY(1) - difangley);
                if (angleAt(firstFinger, secondFinger, point1) >= 5.0f) {
                    rotating = false;

                    lastRotateSnapTime = SystemClock.elapsedRealtime();
                    rotateTouched = true;
                }
            }
            // While snapped, the detector total is ignored and the sprite is held at startRotation
            // plus snapAngle, with the guide shown.
            if (rotating) {
                rotationAngle = startRotation + snapAngle;
                showGuide(true);
            } else {
                showGuide(false);
            }
            m.postRotate(rotationAngle, sprite.scaleX, sprite.scaleY);
            sprite.setPivotMatrix(m);
        }

        // On release, stickers tagged "fordiy" are baked through resetTransform, and other
        // stickers fold each temporary matrix into its lasting one. Every accumulator and the
        // pivot then return to their rest values.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            movingX = false;
            movingY = false;
            pointerUp = false;
            lastTouch = new PointF(0, 0);
            translateEnabled = true;
            if (!sprite.getSticker().tag.equals("fordiy")) {
                sprite.appendSkew(sprite.getFlipMatrix());
                sprite.setFlipMatrix(new Matrix());
                sprite.appendPreRotate(sprite.getPivotMatrix());
                sprite.setPivotMatrix(new Matrix());
                sprite.appendScale(sprite.getRotationMatrix());
                sprite.setRotationMatrix(new Matrix());
                sprite.appendOffset(sprite.getOffsetMatrix());
                sprite.setOffsetMatrix(new Matrix());
            } else {
                resetTransform();
            }

            scaleFactor = 1;
            rotationAngle = 0;
            dragX = 0;
            dragY = 0;
            sprite.scaleX = 0;
            sprite.scaleY = 0;
            if (textSticker)
                if (sprite.getSticker() instanceof MeasurableSticker) {
                    MeasurableSticker measurableBitmapSticker = (MeasurableSticker) sprite.getSticker();
                    measurableBitmapSticker.updateLayout();
                }

            // The reported rotation is the sticker's angle only when it is within 3 degrees of
            // zero, and 0 otherwise. The center offset is reported only when the sprite center
            // lies within handleSize of (centerX, centerY); for example, centerX 540 and a center
            // x of 530 report dx 10. Otherwise both offsets are 0.
            float[] f2 = new float[9];
            Matrix a = sprite.getSticker().matrix;
            a.getValues(f2);
            double rad2 = Math.atan2(f2[Matrix.MSKEW_X], f2[Matrix.MSCALE_X]);
            float curRotate2 = (float) (rad2 * (180 / Math.PI));

            if (curRotate2 < -3 || curRotate2 > 3) {
                curRotate2 = 0;
            }
            float[] c = new float[]{sprite.getWidth() / 2, sprite.getHeight() / 2};
            a.mapPoints(c);
            if (centerX != 0) {
                RectF rather = new RectF(centerX - handleSize, centerY - handleSize, centerX + handleSize, centerY + handleSize);
                if (rather.contains(c[0], c[1])) {

                } else {
                    c[0] = 0;
                    c[1] = 0;
                }
            } else {
                c[0] = 0;
                c[1] = 0;
            }
            if (transformListener != null) {
                if (c[0] != 0) {
                    c[0] = centerX - c[0];
                    c[1] = centerY - c[1];
                }

                transformListener.onTransformEnd(curRotate2, c[0], c[1]);
            }

        }

        return true;
    }

    public boolean isControlsEnabled() {
        return controlsEnabled;
    }

    /**
     * Drawables are loaded only when enabling. Disabling keeps the old ones, but the
     * controlsEnabled checks stop them being hit or positioned.
     */
    public void setControlsEnabled(boolean controlsEnabled) {
        this.controlsEnabled = controlsEnabled;
        if (!controlsEnabled) {
            return;
        }
        scaleDrawable = context.getResources().getDrawable(ColorRes.scaleIcon);
        topHandleDrawable = context.getResources().getDrawable(DrawableIds.handleDot);
        bottomHandleDrawable = context.getResources().getDrawable(DrawableIds.handleDot);
    }

    /**
     * Locking also stops drawSticker from drawing and makes handleTouch hand every event to text
     * selection. It calls the TextSticker-only editing toggles, so a set sprite must hold a
     * TextSticker.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        if (locked) {
            enterEditing();
        } else {
            exitEditing();
        }
    }

    /**
     * Rotate-icon gesture. It scales by the ratio of the finger's current distance from the sprite
     * center to its distance at touch-down, and rotates by the angle between those two vectors,
     * snapping near the starting angle and near quarter turns from it.
     */
    public void handleRotation(MotionEvent event) {
        // handle Action_UP && ACTION_DOWN

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rotateTouched = false;
            touchDown.set(event.getX(), event.getY());
            spriteCenter = computeCenter();
            float[] lines = new float[9];
            sprite.getSticker().matrix.getValues(lines);
            double rad = Math.atan2(lines[Matrix.MSKEW_X], lines[Matrix.MSCALE_X]);
            startAngle = (float) (rad * (180 / Math.PI)) % 360;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Matrix m = new Matrix();
            if (spriteCenter != null && touchDown != null) {
                // For example, a touch-down 100 px from the center dragged out to 150 px scales by
                // 1.5; a touch-down exactly on the center would divide by 0.
                float ratio = distance(spriteCenter, touchDown);
                float curDistance = distance(spriteCenter, new PointF(event.getX(), event.getY()));
                scaleFactor = curDistance / ratio;
                m.setScale(scaleFactor, scaleFactor);
                sprite.setRotationMatrix(m);


                float[] mv = new float[9];
                sprite.computeMatrix().getValues(mv);
                float sx = mv[Matrix.MSCALE_X],
                        sy = mv[Matrix.MSKEW_Y];
                float curScale = (float) Math.sqrt(sx * sx + sy * sy);
                float minScale = 0.05f;
                if (curScale < minScale) {
                    sprite.getRotationMatrix().setScale(1, 1);
                    sprite.getScaleMatrix().setScale(minScale, minScale);
                }


                // Angle between the down vector and the current vector, both taken relative to the
                // sprite center, in degrees reduced modulo 360.
                Vector2 pivot = new Vector2(spriteCenter.x, spriteCenter.y);
                Vector2 a = new Vector2(touchDown.x, touchDown.y);
                a.subtract(pivot);
                Vector2 b = new Vector2(event.getX(), event.getY());
                b.subtract(pivot);
                rotation = (float) Math.toDegrees(b.angleTo(a)) % 360.0f;
                alignEnabled = false;
                // Each snap window is 3 degrees either side of a difference (startAngle minus
                // rotation) of 0, 90, -90 or 180, and the rotation is set so that the difference
                // is exact. For example, startAngle 0 and a rotation of -89 give a difference of
                // 89, which snaps the rotation to -90.
                if (startAngle - rotation > -3 && startAngle - rotation < 3) {
                    rotation = startAngle - 0;
                    showGuide(true);
                    snappedRotation = true;
                } else if (startAngle - rotation < 93 && startAngle - rotation > 87) {
                    rotation = startAngle - 90;
                    showGuide(true);
                    snappedRotation = true;
                } else if (startAngle - rotation < -87 && startAngle - rotation > -93) {
                    rotation = startAngle + 90;
                    showGuide(true);
                    snappedRotation = true;
                } else if (startAngle - rotation < 183 && startAngle - rotation > 177) {
                    rotation = startAngle - 180;
                    showGuide(true);
                    snappedRotation = true;
                } else {
                    showGuide(false);
                    snappedRotation = false;
                }
                m = new Matrix();
                m.postRotate(rotation);
                sprite.setPivotMatrix(m);


            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Release folds scale and rotation only, since this gesture never sets an offset.
            showGuide(false);
            aligned = false;
            alignEnabled = false;
            sprite.appendScale(sprite.getRotationMatrix());
            sprite.setRotationMatrix(new Matrix());
            sprite.appendPreRotate(sprite.getPivotMatrix());
            sprite.setPivotMatrix(new Matrix());
            touchState = TouchMode.Normal;

        }
    }

    /**
     * Sends the listener the mapped center and the shorter side of the mapped bounding box, in
     * advanced mode only. It reads the sticker matrix rather than computeMatrix.
     */
    private void showGuide(boolean show) {
        if (!advancedMode) return;
        if (transformListener == null) return;
        if (show) {
            Matrix currentMatrix = sprite.getSticker().matrix;
            float[] center = new float[]{sprite.getWidth() / 2, sprite.getHeight() / 2};
            RectF br = new RectF(0, 0, sprite.getWidth(), sprite.getHeight());
            currentMatrix.mapPoints(center);
            currentMatrix.mapRect(br);
            float size = min(abs(br.right - br.left), abs(br.bottom - br.top));
            transformListener.showCenterGuide(center[0], center[1], size, true);
        } else {
            transformListener.showCenterGuide(0, 0, 0, false);
        }
    }

    /**
     * Returns the sprite's center mapped through the combined matrix, or null when there is no
     * sprite.
     */
    private PointF computeCenter() {

        if (sprite == null)
            return null;
        RectF bounds = new RectF(0, 0, sprite.getWidth(), sprite.getHeight());
        Matrix m = sprite.computeMatrix();
        float lines[] = {bounds.centerX(), bounds.centerY()};//좌우상 중앙 어차피 센터포인
        m.mapPoints(lines);
        return new PointF(lines[0], lines[1]);
    }

    /**
     * Returns the center of the handle opposite the touched one, using bounds set by the last
     * draw. bottomtouch and any other state fall through to the top handle.
     */
    private PointF computeHandleCenter() {
        Rect bounds;
        if (touchState == TouchMode.lefttouch) {
            bounds = rightHandleDrawable.copyBounds();
        } else if (touchState == TouchMode.righttouch) {
            bounds = leftHandleDrawable.copyBounds();
        } else if (touchState == TouchMode.toptouch) {
            bounds = bottomHandleDrawable.copyBounds();
        } else {
            bounds = topHandleDrawable.copyBounds();
        }
        return new PointF((float) (bounds.centerX()), (float) (bounds.centerY()));
    }

    public void setTouchEnabled(boolean enabled) {

    }

    public void setTransformListener(TransformListener transformListener) {
        this.transformListener = transformListener;
    }

    /**
     * Takes a snapshot for a new one-finger drag: the finger position and, through the sticker
     * matrix, the sprite center and bounding box that the snap offsets are computed from.
     */
    public void beginDrag(float x, float y) {
        downPoint = new float[]{x, y};
        centerPoint = new float[]{sprite.getWidth() / 2, sprite.getHeight() / 2};
        Matrix currentMatrix = sprite.getSticker().matrix;
        currentMatrix.mapPoints(centerPoint);
        bounds = new RectF(0, 0, sprite.getWidth(), sprite.getHeight());
        currentMatrix.mapRect(bounds);
        downX = x;
        downY = y;
    }

    /**
     * Folds every layered matrix into three lasting ones: translation, scale and pre-rotation. It
     * keeps the translation matrix's x/y scale entries, folds the flip matrix, and reads the
     * combined angle and center. The new translation puts the local center on that mapped center;
     * for example, a 100 by 60 sprite centered at (300,200) gets a shift of (250,170).
     */
    public void resetTransform() {

        float[] mr = new float[9];
        sprite.getTranslationMatrix().getValues(mr);

        float scrx = mr[0],
                scry = mr[4];
        sprite.appendSkew(sprite.getFlipMatrix());
        sprite.setFlipMatrix(new Matrix());
        Matrix canvasMatrix = sprite.computeMatrix();


        // 그리고나서 tx, ty 구하고
        float[] mv = new float[9];
        canvasMatrix.getValues(mv);
        double rad = Math.atan2(mv[Matrix.MSKEW_X], mv[Matrix.MSCALE_X]);
        float curRotate2 = 0 - (float) (rad * (180 / Math.PI));

        float[] pm = new float[]{sprite.getWidth() / 2, sprite.getHeight() / 2};
        canvasMatrix.mapPoints(pm);

        float tx = pm[0] - sprite.getWidth() / 2;
        float ty = pm[1] - sprite.getHeight() / 2;
        Matrix tc = sprite.getTransformHolder().baseMatrix;
        Matrix tci = sprite.getTransformHolder().zoomMatrix;

        // The Matrix returned by computeMatrix is reused here to hold the base matrix followed by
        // the zoom matrix, whose x and y scales multiply into the kept scales. The angle is
        // negated for the pre-rotation, and the other temporary matrices are reset to identity.
        canvasMatrix.reset();
        canvasMatrix.postConcat(tc);
        canvasMatrix.postConcat(tci);
        canvasMatrix.getValues(mv);

        scrx = scrx * mv[Matrix.MSCALE_X];
        scry = scry * mv[Matrix.MSCALE_Y];
        sprite.getTranslationMatrix().setTranslate(tx, ty);
        sprite.setOffsetMatrix(new Matrix());
        sprite.getScaleMatrix().setScale(scrx, scry);
        sprite.setRotationMatrix(new Matrix());
        sprite.getPreRotateMatrix().setRotate(curRotate2);
        sprite.setPivotMatrix(new Matrix());
    }

    /**
     * Icon size and frame padding are divided by this value, so it must be non-zero.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }


    public void setGuideDisabled(boolean guideDisabled) {
        this.guideDisabled = guideDisabled;
    }

    /**
     * Marks SpriteChange only for a different renderable, so setting the same one again keeps the
     * current touch state.
     */
    public void setSprite(StickerRenderable sprite) {
        if (this.sprite != sprite) {
            this.sprite = sprite;
            touchState = TouchMode.SpriteChange;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getAppContext() {
        return context;
    }

    public void setDefaultMode(StickerListener defaultMode) {
        this.defaultMode = defaultMode;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setHideHandles(boolean hideHandles) {
        this.hideHandles = hideHandles;
    }

    /**
     * Swaps the flip icon, loading it through the context set by the constructor.
     */
    public void setFlipped(boolean flip) {
        this.flipped = flip;
        if (flipped) {
            flipDrawable = getAppContext().getResources().getDrawable(ColorRes.scaleIcon);
        } else {
            flipDrawable = getAppContext().getResources().getDrawable(ColorRes.flipIcon);
        }
    }

    public void setEditable(boolean editable) {
        this.editMode = editable;
    }

    public void setDragX(float dragX) {
        this.dragX = dragX;
    }

    public void setDragY(float dragY) {
        this.dragY = dragY;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /**
     * Called from the constructor. handleSize is 15 dp in pixels, for example 45 at a density
     * factor of 3, and the two detectors feed scaleFactor and rotationAngle through their
     * handlers.
     */
    public void initResources(Context context) {
        setContext(context);
        borderColor = context.getResources().getColor(ColorResIds.borderColor);
        bodyDrawable = context.getResources().getDrawable(ColorRes.rotateIcon);
        flipDrawable = context.getResources().getDrawable(ColorRes.flipIcon);
        editDrawable = context.getResources().getDrawable(ColorRes.editIcon);
        rightHandleDrawable = context.getResources().getDrawable(DrawableIds.handleDot);
        leftHandleDrawable = context.getResources().getDrawable(DrawableIds.handleDot);
        deleteDrawable = context.getResources().getDrawable(ColorRes.deleteIcon);
        mirrorDrawable = context.getResources().getDrawable(ColorRes.mirrorIcon);
        scaleDetector = new ScaleDetector(context, new ScaleGestureHandler());
        rotateDetector = new RotateDetector(context, new RotateGestureHandler());
        handleSize = ScreenUtil.dpToPx(context, 15);
    }


    public void setShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Without a listener nothing happens and shown is left as it is.
     */
    public void notifyShow(boolean show, float rotation, float scale, Sticker cell) {
        if (showListener == null) return;
        this.shown = show;
        if (show) {
            showListener.onShow(rotation, scale, cell);
        } else {
            showListener.onHidden();
        }
    }

    /**
     * Returns false when there is no sprite. Its tag check decides the dashed border, the
     * two-finger drag threshold and the scale callback.
     */
    private boolean isFordiy() {
        return sprite != null && sprite.getSticker().tag.equals("fordiy");
    }
}
