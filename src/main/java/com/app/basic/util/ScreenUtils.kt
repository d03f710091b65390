/*
 * Screen width, bitmaps from resources, and short toasts from fragments.
 */
package com.app.basic.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

object ScreenUtils {
    fun width(context: Context): Int = context.resources.displayMetrics.widthPixels
}

/**
 * Null when the resource cannot be decoded as a bitmap, as with a vector drawable.
 */
fun Context.bitmap(@DrawableRes id: Int): Bitmap? = BitmapFactory.decodeResource(resources, id)

/**
 * requireContext throws if the fragment is not attached.
 */
fun Fragment.showToast(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()

fun Fragment.showToast(@StringRes res: Int) = showToast(getString(res))
