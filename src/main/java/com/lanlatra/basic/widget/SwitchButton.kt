package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/** 开关按钮 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Switch(context, attrs)
