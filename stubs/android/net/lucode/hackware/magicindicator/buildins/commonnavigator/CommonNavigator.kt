// Stand-in for MagicIndicator's CommonNavigator (not served): shows the titles in the indicator, marks the
// selected one and reports a tapped title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import net.lucode.hackware.magicindicator.MagicIndicator

class CommonNavigator(private val indicator: MagicIndicator, private val titles: List<String>, private val onTap: (Int) -> Unit) {
    private var selected = 0

    /** Rebuilds the title views from the (possibly changed) titles. */
    fun notifyDataSetChanged() {
        indicator.removeAllViews()
        titles.forEachIndexed { index, title ->
            val view = TextView(indicator.context).apply {
                text = title
                gravity = Gravity.CENTER
                setOnClickListener { onTap(index) }
            }
            indicator.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        onPageSelected(selected.coerceAtMost(titles.size - 1))
    }

    fun onPageSelected(position: Int) {
        selected = position
        for (i in 0 until indicator.childCount) {
            (indicator.getChildAt(i) as TextView).apply {
                isSelected = i == position
                setTextColor(if (isSelected) Color.parseColor("#E8553E") else Color.parseColor("#666666"))
                typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }
}
