package com.app.common.util

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

/** Sign-in is a screen of the larger app: this opens its route. */
object LoginUtils {
    fun startLogin(context: Context?) {
        ARouter.getInstance().build("/user/login").navigation(context)
    }
}
