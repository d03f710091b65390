/*
 * Stacks two TextViews vertically, the intro above the main role, and fills each one from its own
 * setter.
 */
package com.lanlatra.novel.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A book's intro, with its main role under it. */
class NewBookIntroView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val introText = TextView(context)
    private val roleText = TextView(context)

    init {
        orientation = VERTICAL
        addView(introText)
        addView(roleText)
    }

    fun setIntro(intro: String?) {
        introText.text = intro
    }

    fun setMainRole(role: String?) {
        // A null or empty role clears the text instead of showing the label alone; the TextView
        // stays in the layout.
        roleText.text = if (role.isNullOrEmpty()) "" else "主角：$role"
    }
}
