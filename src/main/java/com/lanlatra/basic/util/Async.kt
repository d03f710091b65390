package com.lanlatra.basic.util

import com.hwangjr.rxbus.Bus
import java.lang.ref.WeakReference
import kotlin.concurrent.thread

fun Bus.registerFor(target: Any) = register(target)

/** doAsync 的任务接收者：弱引用持有发起者 */
class AsyncContext<T>(val weakRef: WeakReference<T>)

/** 在后台线程执行任务 */
fun <T> T.doAsync(task: AsyncContext<T>.() -> Unit) {
    val context = AsyncContext(WeakReference(this))
    thread(isDaemon = true) { context.task() }
}
