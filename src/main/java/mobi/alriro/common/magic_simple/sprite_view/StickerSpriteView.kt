/*
 * Shows one sticker sprite that the user can move, pinch-scale and rotate, and draws a padded
 * outline around it while it is the selected sprite. An event reaches this view only when
 * SpriteLayout's shared touch index is -100 or equals this view's index. A down inside the sprite
 * claims that index and the selection, and then every event goes to StickerGestureListener, which
 * changes the sprite and redraws. fitToView stores a start and a target, which applyProgress then
 * blends between, so fitToView must run first.
 */
package mobi.alriro.common.magic_simple.sprite_view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import kotlin.math.abs
import m9.StickerSprite
import n9.SpriteGestureListener
import o9.AnimationInterpolator
import o9.ScaleEvent

class StickerSpriteView(
    context: Context, index: Int, val stickerSprite: StickerSprite, drawArray: (FloatArray) -> Unit, toTop: (BaseSpriteView) -> Unit, touchCancel: () -> Unit
) : BaseSpriteView(context, index, stickerSprite, drawArray, toTop, touchCancel) {

    private val slop = 5.0f
    private var startOffset = 0.0f
    private var snapped = false
    private val borderPadding = 4 * context.resources.displayMetrics.density

    /**
     * True when the current down is the one that made this sprite selected, so the tap ending that
     * gesture only selects it and does not pulse.
     */
    private var justSelected = false

    private val gestureListener = StickerGestureListener(context, this, touchCancel, index)

    private var targetScale = 1.0f
    private var startScale = 1.0f
    private var offsetX = 0.0f
    private var lastX = 0.0f
    private var offsetY = 0.0f
    private var lastY = 0.0f

    /**
     * Set by the tap that pulses. The next single tap calls touchCancel and clears it, and a new
     * selection clears it too.
     */
    private var tapConfirmed = false

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { ev ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Returning false for a down outside the sprite means this view receives none
                    // of that gesture's later events.
                    if (!stickerSprite.isContain(ev.x, ev.y)) {
                        return false
                    } else {
                        justSelected = false
                    }
                    // Every other sprite view now rejects this gesture in dispatchTouchEvent,
                    // because their index differs from the touch index.
                    SpriteLayout.setTouchIndex(myIndex)
                    val selectedIndex = SpriteLayout.getSelectIndex()
                    if (selectedIndex != myIndex) {
                        SpriteLayout.setSelectIndex(myIndex)
                        justSelected = true
                        tapConfirmed = false
                        viewModel?.setEditMode(false)
                    }
                    invalidate()
                }
                // Only startOffset is reset when a gesture ends. snapped keeps its value into the
                // next gesture.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startOffset = 0.0f
            }
            return gestureListener.onTouchEvent(ev)
        } ?: return false
    }

    /**
     * Grows the sprite to 1.1 times its scale over 200 ms, then passes this view to toTop. The
     * larger scale is kept afterwards.
     */
    private fun animatePulse() {
        val animator = ValueAnimator.ofFloat(stickerSprite.getScale(), stickerSprite.getScale() * 1.1f)
        animator.interpolator = AnimationInterpolator()
        animator.duration = 200
        animator.addUpdateListener {
            // scaleBy is relative, so dividing by the current scale makes the absolute scale equal
            // the animated value. For example, current 1.05 and value 1.08 give scaleBy(1.0286).
            stickerSprite.scaleBy((it.animatedValue as Float) / stickerSprite.getScale())
            postInvalidateOnAnimation()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                toTop(this@StickerSpriteView)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    private fun drawBorder() {
        // The matrix scales these points again, so dividing by the scale keeps the gap close to
        // 4dp on screen. At scale 2 the padding is half of borderPadding before mapping.
        val pandding = borderPadding / stickerSprite.getScale()
        val points = floatArrayOf(
            stickerSprite.getLeft() - pandding, stickerSprite.getTop() - pandding,
            stickerSprite.getRight() + pandding, stickerSprite.getTop() - pandding,
            stickerSprite.getRight() + pandding, stickerSprite.getBottom() + pandding,
            stickerSprite.getLeft() - pandding, stickerSprite.getBottom() + pandding)
        stickerSprite.getMatrix().mapPoints(points)
        drawArray(points)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        stickerSprite.draw(canvas)

        val selectedIndex = SpriteLayout.getSelectIndex()
        if(selectedIndex == myIndex) {
            drawBorder()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        stickerSprite.setViewSize(w, h)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val touchIndex = SpriteLayout.getTouchIndex()
        if(touchIndex != -100 && touchIndex != myIndex) return false
        return super.dispatchTouchEvent(event)
    }

    class StickerGestureListener(context: Context, private val view: StickerSpriteView, private val touchCancel: () -> Unit, private val index:Int): SpriteGestureListener(context){

        /**
         * Taps on one sprite cycle through three results: the selecting tap falls through to
         * super, the next tap pulses, and the one after that calls touchCancel.
         */
        override fun onSingleTap(e: MotionEvent?): Boolean {
            if(view.tapConfirmed) {
                view.tapConfirmed = false
                touchCancel()
                return true
            } else if(SpriteLayout.getSelectIndex() == index && !view.justSelected) {
                view.animatePulse()
                view.tapConfirmed = true
                return true
            }
            return super.onSingleTap(e)
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            view.stickerSprite.translateBy(-distanceX, -distanceY)
            view.invalidate()
            return true
        }

        override fun onScale(event: ScaleEvent?): Boolean {
            if (event == null) {
                return false
            }
            view.stickerSprite.scaleAround(event.getScaleFactor(), event.getFocusX(), event.getFocusY())
            view.invalidate()
            return true
        }

        override fun onRotate(
            prevAngle: Float,
            startAngle: Float,
            angle: Float,
            focusX: Float,
            focusY: Float
        ) {
            // While snapped to 0°, the sprite stays put until the gesture moves far enough away
            if (view.snapped) {
                // startOffset is the angle at which the snap happened, so the turn since then is
                // accumulated when deciding to leave the snap.
                val rotate = angle - view.startOffset
                // Leaving the snap needs a turn above slop + 3, i.e. 8 degrees, wider than the 5
                // degrees that enter it, so the sprite does not flicker in and out.
                if (abs(rotate) > view.slop + 3) {
                    view.stickerSprite.rotateAround(rotate, focusX, focusY)
                    view.snapped = false
                    view.invalidate()
                }
            } else {
                // For example, a rotation of 3 and a step of -1 give abs(2) < 5. The step becomes
                // -3, which puts the sprite at exactly 0, and startOffset records the gesture
                // angle at that moment.
                var rotate = angle - prevAngle
                if (abs((view.stickerSprite.getRotation() + rotate) % 360) < view.slop) {
                    rotate = -view.stickerSprite.getRotation()
                    view.snapped = true
                    view.startOffset = angle
                }
                view.stickerSprite.rotateAround(rotate, focusX, focusY)
                view.invalidate()
            }
        }
    }

    override fun fitToView(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int) {
        val pos = stickerSprite.getPosition()
        // Maps the position proportionally into a box of size dst centred in this view. For
        // example, pos.x 400 of srcWidth 1000 into dstWidth 500 in a 600-wide view gives 500 × 0.4
        // + 50 = 250.
        val targetX = (dstWidth) * (pos.x / srcWidth) + (measuredWidth - dstWidth) / 2.0f
        val targetY = (dstHeight) * (pos.y / srcHeight) + (measuredHeight - dstHeight) / 2.0f

        val origin = stickerSprite.getCenter()
        // The offsets are measured from the current centre, and lastX and lastY start at 0, so by
        // progress 1 applyProgress has moved the sprite by exactly these totals.
        offsetX = targetX - origin.x
        lastX = 0.0f
        offsetY = targetY - origin.y
        lastY = 0.0f
        // Scale is multiplied by the side ratio, like the position; doubling both sides gives 2
        // times the current scale.
        targetScale = dstWidth / srcWidth.toFloat() * stickerSprite.getScale()
        startScale = stickerSprite.getScale()
    }

    /**
     * x is applied as a relative scale factor and y as a relative rotation, not as a position.
     */
    override fun moveTo(x: Float, y: Float) {
        stickerSprite.scaleBy(x)
        stickerSprite.rotateBy(y)
        invalidate()
    }

    override fun applyProgress(progress: Float) {
        // For example, startScale 1, targetScale 2 and progress 0.5 give 1.5, which scaleBy
        // reaches by dividing by the current scale.
        val scale = startScale + (targetScale - startScale) * progress
        stickerSprite.scaleBy(scale / stickerSprite.getScale())
        val dx = offsetX * progress
        val dy = offsetY * progress
        // Only the change since the last call is translated. With offsetX 100, progress 0.3 and
        // then 0.5 moves the sprite by 30 and then by 20.
        stickerSprite.translateBy(dx - lastX, dy - lastY)
        lastX = dx
        lastY = dy
        postInvalidateOnAnimation()
    }
}
