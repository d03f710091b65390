package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.lanlatra.basic.R

/** Five stars for a rating of 0..5; tapping star i sets the mark to i and tells the listener. */
class Star @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: ((Float) -> Unit)? = null

    var mark: Float = 0f
        set(value) {
            field = value
            for (i in 0 until childCount) {
                (getChildAt(i) as ImageView).setImageResource(if (i < value) R.drawable.ic_star_on else R.drawable.ic_star_off)
            }
        }

    init {
        repeat(5) { i ->
            addView(ImageView(context).apply {
                setPadding(4, 4, 4, 4)
                setOnClickListener {
                    mark = i + 1f
                    listener?.invoke(mark)
                }
            })
        }
        mark = 0f
    }

    fun setStarChangeLister(l: (Float) -> Unit) {
        listener = l
    }
}
