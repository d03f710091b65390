package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** Plain text line (the invite page's award line). */
class SimpleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
