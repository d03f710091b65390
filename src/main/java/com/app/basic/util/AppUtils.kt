package com.app.basic.util

import android.content.Context

object AppUtils {
    fun name(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun appName(context: Context): String = name(context)
}
