/*
 * Draws an optional bitmap scaled to fit the view with its aspect ratio kept and centred, and
 * redraws whenever the bitmap is replaced.
 */
package midatix.github.com.diy_sticker.outline

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Shows the outlined cut-out, fitted and centred. */
class CutoutOutlineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

    var bitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bmp = bitmap ?: return
        // The smaller ratio lets the whole bitmap fit. A 200×200 bitmap in a 1000×500 view gets
        // scale 2.5, so it is drawn 500×500 from x = 250.
        val scale = minOf(width / bmp.width.toFloat(), height / bmp.height.toFloat())
        val w = bmp.width * scale
        val h = bmp.height * scale
        canvas.drawBitmap(bmp, null, RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), paint)
    }
}
