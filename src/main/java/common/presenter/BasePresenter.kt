package common.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

/** A page's presenter; `view` (also `host`) is the page fragment it drives. */
abstract class BasePresenter<V>(val view: V) {
    private val handler = Handler(Looper.getMainLooper())

    val host: V
        get() = view

    val context: Context
        get() = (view as Fragment).requireContext()

    fun postDelayed(r: Runnable, delayMs: Long) {
        handler.postDelayed(r, delayMs)
    }

    open fun setupViews() {}

    open fun initView() {}
}
