/*
 * Threading helpers. doAsync runs a block on a new daemon thread and holds its caller only weakly;
 * uiThread posts back to the main looper.
 */
package com.lanlatra.basic.util

import android.os.Handler
import android.os.Looper
import com.hwangjr.rxbus.Bus
import java.lang.ref.WeakReference
import kotlin.concurrent.thread

fun Bus.registerFor(target: Any) = register(target)

/** doAsync 的任务接收者：弱引用持有发起者 */
class AsyncContext<T>(val weakRef: WeakReference<T>)

/** 在后台线程执行任务 */
fun <T> T.doAsync(task: AsyncContext<T>.() -> Unit) {
    val context = AsyncContext(WeakReference(this))
    // A fresh thread for each call with no pool; as a daemon it does not keep the process alive.
    thread(isDaemon = true) { context.task() }
}

/** 回到主线程执行，参数是弱引用持有的发起者（已回收则为 null） */
fun <T> AsyncContext<T>.uiThread(f: (T?) -> Unit) {
    Handler(Looper.getMainLooper()).post { f(weakRef.get()) }
}
