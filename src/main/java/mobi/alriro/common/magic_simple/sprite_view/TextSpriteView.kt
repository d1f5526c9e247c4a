/*
 * Shows one text sprite that the user can drag, pinch-scale and rotate, and draws an outline on
 * its exact bounds while it is selected. SpriteLayout's shared touch and selection indices decide
 * which sprite view gets events. A down inside the text claims both indices, and
 * TextGestureListener then applies the gestures to the sprite. Rotation snaps to 0° and stays
 * there until the turn exceeds a wider margin. fitToView stores a target whose scale follows the
 * square root of the area ratio, and applyProgress moves toward that target step by step.
 */
package mobi.alriro.common.magic_simple.sprite_view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import kotlin.math.abs
import kotlin.math.sqrt
import m9.TextSprite
import n9.SpriteGestureListener
import o9.AnimationInterpolator
import o9.ScaleEvent

class TextSpriteView(
    context: Context, index: Int, val textSprite: TextSprite, drawArray: (FloatArray) -> Unit, toTop: (BaseSpriteView) -> Unit, touchCancel: () -> Unit
) : BaseSpriteView(context, index, textSprite, drawArray, toTop, touchCancel) {

    /**
     * A rotation within this many degrees of 0 snaps to 0. Leaving the snap needs slop + 3.
     */
    private val slop = 5.0f
    private var startOffset = 0.0f
    private var snapped = false
    /**
     * Zero, so the outline lies exactly on the text bounds at any scale.
     */
    private val borderPadding = 0 * context.resources.displayMetrics.density

    /**
     * Marks that the current down changed the selection to this sprite, so its tap does not count
     * as the pulse tap.
     */
    private var justSelected = false

    private val gestureListener = TextGestureListener(context, this, touchCancel, index)

    private var targetScale = 1.0f
    private var startScale = 1.0f
    private var offsetX = 0.0f
    private var lastX = 0.0f
    private var offsetY = 0.0f
    private var lastY = 0.0f

    /**
     * True after a pulse. The following tap calls touchCancel, and selecting another sprite resets
     * it.
     */
    private var tapConfirmed = false

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { ev ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A down outside the text returns false, so Android sends the rest of that
                    // gesture elsewhere.
                    if (!textSprite.isContain(ev.x, ev.y)) {
                        return false
                    } else {
                        justSelected = false
                    }
                    // Claiming the touch index here makes every other sprite view's
                    // dispatchTouchEvent drop this gesture.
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
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startOffset = 0.0f
            }
            return gestureListener.onTouchEvent(ev)
        } ?: return false
    }

    /**
     * Grows the text by 10% over 200 ms, then hands this view to toTop. The scale is not restored
     * afterwards.
     */
    private fun animatePulse() {
        val animator = ValueAnimator.ofFloat(textSprite.getScale(), textSprite.getScale() * 1.1f)
        animator.interpolator = AnimationInterpolator()
        animator.duration = 200
        animator.addUpdateListener {
            // Dividing by the live scale turns the relative scaleBy into an absolute scale equal
            // to the animated value.
            textSprite.scaleBy((it.animatedValue as Float) / textSprite.getScale())
            postInvalidateOnAnimation()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                toTop(this@TextSpriteView)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    private fun drawBorder() {
        // With borderPadding at 0 the points are the plain bounds. The division would otherwise
        // keep the on-screen gap independent of scale.
        val pandding = borderPadding / textSprite.getScale()
        val points = floatArrayOf(
            textSprite.getLeft() - pandding, textSprite.getTop() - pandding,
            textSprite.getRight() + pandding, textSprite.getTop() - pandding,
            textSprite.getRight() + pandding, textSprite.getBottom() + pandding,
            textSprite.getLeft() - pandding, textSprite.getBottom() + pandding)
        textSprite.getMatrix().mapPoints(points)
        drawArray(points)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        textSprite.draw(canvas)

        val selectedIndex = SpriteLayout.getSelectIndex()
        if(selectedIndex == myIndex) {
            drawBorder()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        textSprite.setViewSize(w, h)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val touchIndex = SpriteLayout.getTouchIndex()
        // A held touch index other than -100 that is not this view's index blocks the event.
        if(touchIndex != -100 && touchIndex != myIndex) return false
        return super.dispatchTouchEvent(event)
    }

    class TextGestureListener(context: Context, private val view: TextSpriteView, private val touchCancel: () -> Unit, private val index:Int): SpriteGestureListener(context){

        /**
         * The first tap after selection falls through to super, the second pulses and sets
         * tapConfirmed, and the third calls touchCancel.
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
            // The distances are the previous position minus the current one, so they are negated
            // to make the text follow the finger.
            view.textSprite.translateBy(-distanceX, -distanceY)
            view.invalidate()
            return true
        }

        override fun onScale(event: ScaleEvent?): Boolean {
            if (event == null) {
                return false
            }
            view.textSprite.scaleAround(event.getScaleFactor(), event.getFocusX(), event.getFocusY())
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
                // Subtracts the gesture angle at which the snap happened so it is not counted again.
                val rotate = angle - startAngle - view.startOffset
                if (abs(rotate) > view.slop + 3) {
                    view.textSprite.rotateAround(rotate, focusX, focusY)
                    view.snapped = false
                    view.invalidate()
                }
            } else {
                var rotate = angle - prevAngle
                // For example, rotation -2 plus a step of 1 gives abs(-1) < 5, so the step becomes
                // 2 and the text lands on 0. startOffset stores the gesture's turn so far, angle -
                // startAngle.
                if (abs((view.textSprite.getRotation() + rotate) % 360) < view.slop) {
                    rotate = -view.textSprite.getRotation()
                    view.snapped = true
                    view.startOffset = angle - startAngle
                }
                view.textSprite.rotateAround(rotate, focusX, focusY)
                view.invalidate()
            }
        }
    }

    override fun fitToView(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int) {

        val pos = textSprite.getPosition()
        // The position is scaled into a dst-sized box centred in the measured view. For example,
        // pos.y 300 of srcHeight 600 into dstHeight 400 in an 800-high view gives 200 + 200 = 400.
        val targetX = (dstWidth) * (pos.x / srcWidth) + (measuredWidth - dstWidth) / 2.0f
        val targetY = (dstHeight) * (pos.y / srcHeight) + (measuredHeight - dstHeight) / 2.0f

        val origin = textSprite.getCenter()
        // lastX and lastY are reset so that the first applyProgress translates from zero and
        // progress 1 covers the full offset.
        offsetX = targetX - origin.x
        lastX = 0.0f
        offsetY = targetY - origin.y
        lastY = 0.0f
        // Scale follows the side ratio; doubling both sides gives 2 times the current scale.
        targetScale = sqrt(dstHeight * dstWidth / (srcWidth * srcHeight).toFloat()) * textSprite.getScale()
        startScale = textSprite.getScale()
    }

    /**
     * Both arguments are relative changes: x scales the text and y rotates it.
     */
    override fun moveTo(x: Float, y: Float) {
        textSprite.scaleBy(x)
        textSprite.rotateBy(y)
        invalidate()
    }

    override fun applyProgress(progress: Float) {
        val scale = startScale + (targetScale - startScale) * progress
        // For example, startScale 2, targetScale 1 and progress 0.25 give 1.75, which is reached
        // by a relative factor of 1.75 over the current scale.
        textSprite.scaleBy(scale / textSprite.getScale())
        val dx = offsetX * progress
        val dy = offsetY * progress
        // translateBy is relative, so only the change since the previous progress is applied.
        // Progress 0.5 and then 1 with offsetY 80 moves the text by 40 and then by 40.
        textSprite.translateBy(dx - lastX, dy - lastY)
        lastX = dx
        lastY = dy
        postInvalidateOnAnimation()
    }
}
