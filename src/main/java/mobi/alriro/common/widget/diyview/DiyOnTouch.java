/*
 * Turns touches on a DiyItem into dragging or one-axis stretching. On a down, the touch point is
 * classified by the eighth-grid zone of the view it falls in, and clickstate records the result
 * for later moves. Edge zones record a line from the view's centre through the down point. Each
 * move projects the finger onto that line and sets scaleX or scaleY to the ratio of distances,
 * while any other zone moves the view by the finger's offset. An up returns the state to plain
 * dragging.
 */
package mobi.alriro.common.widget.diyview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.socks.library.KLog;

import mobi.alriro.lib.sticker.util.MoveGestureDetector;
import mobi.alriro.lib.sticker.util.MyScaleGestureDetector;
import mobi.alriro.lib.sticker.util.RotateGestureDetector;

public class DiyOnTouch {
    private float mScaleFactor = 1;
    private float mRotationDegrees = 0;
    private DiyItem diyItem;
    private PointF mCenter;
    private PointF mPtDown;
    /**
     * Holds one of the state constants below and is set by getstate on each down; values 1 to 4
     * are the edge handles, which are tested by range checks.
     */
    private int clickstate = 0;
    private final int stateleft = 1;
    private final int stateright = 2;
    private final int statetop = 3;
    private final int statebottom = 4;
    private final int statescale = 5;
    private final int stateremove = 6;
    private final int statemirror = 7;
    private final int stateother = 8;


    public DiyOnTouch(DiyItem diyItem, Context context) {
        this.diyItem = diyItem;
    }

    /**
     * Local coordinates of the current down, reset to zero on up or cancel.
     */
    float downX;
    float downY;

    public boolean onTouchEvent(MotionEvent event) {
        boolean retVal = true;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            downX = event.getX();
            downY = event.getY();
            mPtDown = new PointF(downX, downY);
            // Needs mPtDown set just above. It replaces mPtDown with that point mapped through the
            // view's transform and sets mCenter to the centre of the mapped bounds.
            getmCenter();

            float[] floats = new float[]{downX, downY};
            // View.getMatrix() is the view's own scale and rotation transform, not DiyItem's
            // private bitmap matrix.
            diyItem.getMatrix().mapPoints(floats);
            getstate(floats[0], floats[1]);
            if (clickstate >= 1 && clickstate <= 4) {

                chax = mPtDown.x - mCenter.x;
                chay = mPtDown.y - mCenter.y;
                isx = false;
                isy = false;
                // Offsets under one pixel are treated as exactly vertical or horizontal lines,
                // which avoids an infinite slope. Otherwise the line is y = bili times x plus k
                // through the down point.
                if (-1 < chax && chax < 1) {
                    isy = true;
                    length = mCenter.y - mPtDown.y;
                    KLog.e();
                } else if (-1 < chay && chay < 1) {
                    isx = true;
                    length = mCenter.x - mPtDown.x;
                    KLog.e();
                } else {
                    bili = chay / chax;
                    k = mPtDown.y - mPtDown.x * bili;
                    length = distance(mCenter, mPtDown);
                    KLog.e();
                }
            }


        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            float length0;
            float length1;
            if (clickstate == stateother) {
                float x1 = event.getX();
                float y1 = event.getY();
                float changex = x1 - downX;
                float changey = y1 - downY;
                // Because the view moves with the finger, the offset from the down point remains
                // the per-move delta. A move is applied only when both offsets are nonzero; the
                // width comes from the layout params and the height is kept.
                if (changex != 0 && changey != 0) {
                    int left = (int) (diyItem.getLeft() + changex);
                    int right = left + diyItem.getLayoutParams().width;
                    int top = (int) (diyItem.getTop() + changey);
                    int bottom = (int) (diyItem.getBottom() + changey);
                    diyItem.layout(left, top, right, bottom);
                }
            } else if (clickstate >= 1 && clickstate <= 4) {
                // Horizontal example: a centre x of 100 and a down x of 150 give a length of -50.
                // Moving to x 200 gives -100, a factor of 2. Crossing the centre makes the factor
                // negative, which flips the view.
                if (isx) {
                    length1 = mCenter.x - event.getX();
                    length0 = length;
                } else if (isy) {
                    length1 = mCenter.y - event.getY();
                    length0 = length;
                } else {
                    // project the touch point onto the line through the down point and the center
                    float diyk = -(1 / bili);
                    float x1 = event.getX();
                    float y1 = event.getY();
                    float x2 = (y1 - diyk * x1 - k) / (bili - diyk);
                    float y2 = bili * x2 + k;

                    length1 = distance(mCenter, new PointF(x2, y2));
                    length0 = distance(new PointF(mPtDown.x, mPtDown.y), mCenter);

                }
                // The factor replaces the current scale rather than multiplying it, so every move
                // is measured against the original down distance. Left and right set scaleX, and
                // top and bottom set scaleY. States 5 to 7 match neither branch and do nothing on
                // a move.
                mScaleFactor = (length1) / (length0);
                if (clickstate == stateleft) {
                    diyItem.setScaleX(mScaleFactor);
                } else if (clickstate == stateright) {
                    diyItem.setScaleX(mScaleFactor);
                } else if (clickstate == statebottom) {
                    diyItem.setScaleY(mScaleFactor);
                } else if (clickstate == statetop) {
                    diyItem.setScaleY(mScaleFactor);
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            clickstate = stateother;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            downX = 0;
            downY = 0;
        }
        return retVal;
    }

    private boolean isx = false, isy = false;
    private float bili = 0, k = 0;
    float length;

    private float distance(PointF pointA, PointF pointB) {
        return (float) Math.sqrt(((pointB.x - pointA.x) * (pointB.x - pointA.x)) + ((pointB.y - pointA.y) * (pointB.y - pointA.y)));
    }

    private float chax;
    private float chay;

    public void getmCenter() {
        RectF r = new RectF(0f, 0f, diyItem.getWidth(), diyItem.getHeight());
        diyItem.getMatrix().mapRect(r);
        float[] floats = new float[]{mPtDown.x, mPtDown.y};
        diyItem.getMatrix().mapPoints(floats);
        mPtDown = new PointF(floats[0], floats[1]);
        mCenter = new PointF(r.centerX(), r.centerY());
    }


    /**
     * Compares against eighths of the view size using integer division. In a 400 by 400 view, x
     * and y both below 50 give remove, x below 50 with y above 350 gives mirror, and both above
     * 350 give scale. Corners are tested first, so they take priority over the edge zones.
     */
    private void getstate(float x, float y) {
        KLog.e(x + "  " + y + "  " + diyItem.getWidth() + "  " + diyItem.getHeight());
        if (x < diyItem.getWidth() / 8 && y < diyItem.getHeight() / 8) {
            clickstate = stateremove;
        } else if (x < diyItem.getWidth() / 8 && y > diyItem.getHeight() / 8 * 7) {
            clickstate = statemirror;
        } else if (x > diyItem.getWidth() / 8 * 7 && y > diyItem.getHeight() / 8 * 7) {
            clickstate = statescale;
        } else if (x < diyItem.getWidth() / 8 * 2 && y > diyItem.getHeight() / 8 * 4 && y < diyItem.getHeight() / 8 * 6) {
            clickstate = stateleft;
        } else if (x > diyItem.getWidth() / 8 * 6 && y > diyItem.getHeight() / 8 * 4 && y < diyItem.getHeight() / 8 * 6) {
            clickstate = stateright;
        } else if (y < diyItem.getWidth() / 8 * 2 && x > diyItem.getHeight() / 8 * 4 && x < diyItem.getHeight() / 8 * 6) {
            clickstate = statetop;
        } else if (y > diyItem.getWidth() / 8 * 6 && x > diyItem.getHeight() / 8 * 4 && x < diyItem.getHeight() / 8 * 6) {
            clickstate = statebottom;
        } else {
            clickstate = stateother;
        }
        KLog.e(clickstate);
    }

    /**
     * Determines if this item is eligible for move, rotate and scale operations.
     *
     * @return true if this item can be touched.
     */
    private boolean isdiy() {
        return true;
    }

    /**
     * Listener for processing move gesture events.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector, MotionEvent e) {
            return true;
        }
    }

    /**
     * Listener for processing rotation gesture events.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // mRotationDegrees keeps a running total of deltas, and that total, not the single
            // delta, is added to the current rotation.
            mRotationDegrees -= detector.getRotationDegreesDelta();

            diyItem.setRotation(diyItem.getRotation() + mRotationDegrees);
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
            super.onRotateEnd(detector);
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {

            return super.onRotateBegin(detector);
        }
    }

    /**
     * Listener for processing scale gesture events.
     */
    private class ScaleListener extends MyScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(MyScaleGestureDetector detector) {
            // Clamps the accumulated factor to the range 0.5 to 2: 1.6 times 1.5 is 2.4, which
            // becomes 2.0. The result is then multiplied onto the view's current scale on both
            // axes.
            mScaleFactor *= detector.getScaleFactor();

            mScaleFactor = Math.max(0.5f, Math.min(mScaleFactor, 2.0f));

            diyItem.setScaleX(diyItem.getScaleX() * mScaleFactor);
            diyItem.setScaleY(diyItem.getScaleY() * mScaleFactor);

            return true;
        }


        @Override
        public boolean onScaleBegin(MyScaleGestureDetector detector) {

            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(MyScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    }

}
