/*
 * Formats millisecond times as text in a given pattern and gives the current time in seconds.
 */
package com.app.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    fun format(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))

    fun formatTime(millis: Long): String = format(millis, "yyyy-MM-dd HH:mm")

    /** Seconds. */
    fun now(): Long = System.currentTimeMillis() / 1000
}
