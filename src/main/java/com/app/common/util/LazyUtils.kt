package com.app.common.util

object LazyUtils {
    fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
}

fun <T> simpleLazy(initializer: () -> T): Lazy<T> = LazyUtils.unsafeLazy(initializer)
