/*
 * Walks wrapper contexts down to an Activity of the wanted type.
 */
package com.app.base.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtil {
    /** 顺着 ContextWrapper 找到 clazz 类型的 Activity */
    fun <T : Activity> getActivity(context: Context, clazz: Class<T>): T? {
        var c: Context? = context
        // Stops at null when it reaches a context that is not a wrapper without finding a match.
        while (c != null && !clazz.isInstance(c)) c = (c as? ContextWrapper)?.baseContext
        return c?.let(clazz::cast)
    }
}
