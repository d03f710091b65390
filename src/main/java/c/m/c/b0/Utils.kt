/*
 * Display helpers: a word count as text in 字 or 万字 units, and detaching a view from its parent.
 */
package c.m.c.b0

import android.view.View
import android.view.ViewGroup

object NumberFormatUtils {
    /** A word count as shown: 8000 -> "8000字", 123456 -> "12.3万字". */
    fun format(value: Number): String {
        val n = value.toLong()
        return if (n < 10000) "${n}字" else String.format("%.1f万字", n / 10000.0)
    }
}

object ViewUtils {
    /**
     * Does nothing if the view has no parent or its parent is not a ViewGroup.
     */
    fun detach(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
