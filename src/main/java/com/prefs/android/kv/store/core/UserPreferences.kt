/*
 * Stores longs by key in a private preferences file. A missing key reads as 0, and putLong writes
 * asynchronously through apply.
 */
package com.prefs.android.kv.store.core

import android.content.Context
import com.lanlatra.basic.app.App

object UserPreferences {
    private val prefs get() = App.getInstance().getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
}
