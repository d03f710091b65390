// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a row that its navigator
// fills with one title view per title; the pager's page changes are passed on to the navigator.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var navigator: CommonNavigator? = null
        set(value) {
            field = value
            value?.notifyDataSetChanged()
        }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }
}
