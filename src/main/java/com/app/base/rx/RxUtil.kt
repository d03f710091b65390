/*
 * Cuts an Observable short when its owner ends: either when a BaseModel emits released, or when a
 * LifecycleOwner reaches ON_DESTROY.
 */
package com.app.base.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.app.mvp.core.model.BaseModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

object RxUtil {
    /** [source] ends when [owner] is released. */
    fun <T : Any> bindLifecycle(owner: BaseModel<*>, source: Observable<T>): Observable<T> = source.takeUntil(owner.released)

    /** [source] ends when [owner] is destroyed. */
    fun <T : Any> bindLifecycle(owner: LifecycleOwner, source: Observable<T>): Observable<T> =
        source.takeUntil(Observable.create<Unit> { e ->
            val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) e.onNext(Unit) }
            owner.lifecycle.addObserver(observer)
            // Cancellation can happen on any thread, so the observer is removed on the main
            // thread. subscribeOn also puts the adding there, which is where lifecycle observers
            // must be added and removed.
            e.setCancellable { AndroidSchedulers.mainThread().scheduleDirect { owner.lifecycle.removeObserver(observer) } }
        }.subscribeOn(AndroidSchedulers.mainThread()))
}
