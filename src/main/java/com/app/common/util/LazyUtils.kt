/*
 * A lazy that skips locking, so its first use must not race across threads.
 */
package com.app.common.util

object LazyUtils {
    fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
}
