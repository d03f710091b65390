package com.app.basic.mvp

/** common.presenter.BasePresenter that also names its page `fragment` and has data hooks. */
abstract class BasePresenter<V>(view: V) : common.presenter.BasePresenter<V>(view) {
    val fragment: V
        get() = view

    open fun loadData() {}

    open fun release() {}
}
