package k.a.a

import android.os.Handler
import android.os.Looper
import com.lanlatra.basic.util.AsyncContext

/** 回到主线程执行，参数是弱引用持有的发起者（已回收则为 null） */
fun <T> AsyncContext<T>.a(f: (T?) -> Unit) {
    Handler(Looper.getMainLooper()).post { f(weakRef.get()) }
}
