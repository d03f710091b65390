/*
 * Reads the app's display name from its manifest label.
 */
package com.app.basic.util

import android.content.Context

object AppUtils {
    fun appName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
