package com.app.base.util

object ListUtil {
    fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)
}
