/*
 * Pixel helpers: the status bar height from the system dimen, padding setters that change one side
 * and keep the other three, and dp-to-pixel conversion.
 */
package common.util

import android.app.Activity
import android.content.Context
import android.view.View

object StatusBarUtil {
    fun getStatusBarHeight(activity: Activity?): Int {
        val res = activity?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // No activity, or no such resource (id 0), gives a height of 0.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

fun View.setHeight(height: Int) {
    layoutParams = layoutParams.apply { this.height = height }
}

object DensityUtils {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
     * 0.5 gives 5.
     */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
