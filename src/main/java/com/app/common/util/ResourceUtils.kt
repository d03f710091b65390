/*
 * Loads a drawable by id, or returns null when there is no context.
 */
package com.app.common.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

object ResourceUtils {
    fun getDrawable(context: Context?, @DrawableRes id: Int): Drawable? = context?.getDrawable(id)
}
