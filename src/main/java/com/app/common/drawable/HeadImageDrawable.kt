/*
 * Wraps another drawable. Size, alpha and colour filter pass through to it, and draw() clips it to
 * the largest circle centred in the bounds.
 */
package com.app.common.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** Shows [source] clipped to a circle, for avatars. */
class HeadImageDrawable(private val source: Drawable?) : Drawable() {

    override fun draw(canvas: Canvas) {
        val drawable = source ?: return
        val b = bounds
        drawable.bounds = b
        // The radius is half the shorter side: bounds 100 wide and 60 high give a circle of radius
        // 30 at their centre.
        val clip = Path().apply { addCircle(b.exactCenterX(), b.exactCenterY(), minOf(b.width(), b.height()) / 2f, Path.Direction.CW) }
        canvas.save()
        canvas.clipPath(clip)
        drawable.draw(canvas)
        canvas.restore()
    }

    /**
     * -1 means no intrinsic size, so a drawable with a null source takes the size of its view.
     */
    override fun getIntrinsicWidth() = source?.intrinsicWidth ?: -1

    override fun getIntrinsicHeight() = source?.intrinsicHeight ?: -1

    override fun setAlpha(alpha: Int) {
        source?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        source?.colorFilter = colorFilter
    }

    /**
     * Translucent because the corners outside the circle stay clear.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
