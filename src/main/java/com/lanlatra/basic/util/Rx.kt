package com.lanlatra.basic.util

import io.reactivex.rxjava3.core.Observable

/** On error, emits [value] and completes instead. */
fun <T : Any> Observable<T>.withFallback(value: T): Observable<T> = onErrorReturnItem(value)
