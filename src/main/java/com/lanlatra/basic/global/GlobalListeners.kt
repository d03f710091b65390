package com.lanlatra.basic.global

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import common.global.Global

/** Calls back at once with the current value and after every put, until the owner is destroyed. */
fun <T> LifecycleOwner.observe(clazz: Class<T>, callback: (T?) -> Unit) {
    val listener = object : Global.PrefListener<T> {
        override fun onChanged(pref: T?) = callback(pref)
    }
    Global.getInstance().register(clazz, listener, true)
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) Global.getInstance().unregister(clazz, listener)
    })
}
