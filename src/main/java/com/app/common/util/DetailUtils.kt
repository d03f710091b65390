package com.app.common.util

import java.util.Locale

interface Disposable {
    fun dispose()
}

object FormatUtils {
    /** A book's status: 1 finished, otherwise still being written. */
    fun format(status: Int): String = if (status == 1) "完结" else "连载"
}

object NumberUtils {
    fun format(value: Float, digits: Int): String = String.format(Locale.US, "%.${digits}f", value)
}
