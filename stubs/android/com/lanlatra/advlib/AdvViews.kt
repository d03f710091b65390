// Stand-ins for the ad library's label views (AdvLogo, AdvTypeTextView): plain TextViews; no advert is ever shown.
package com.lanlatra.advlib

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class AdvLogo(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun setType(type: Int) {
        text = if (type == 3) "视频广告" else "广告"
    }
}

class AdvTypeTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun setType(type: Int) {
        text = if (type == 3) "关闭视频" else "关闭"
    }
}
