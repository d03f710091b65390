package com.app.basic.presenter

import common.fragment.BaseFragment
import kotlin.reflect.KClass

/** Names the class that [bindPresenter] builds for the fragment; its one constructor argument is providePresenter(). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindPresenter(val value: KClass<*>)

@Suppress("UNCHECKED_CAST")
fun <P> BaseFragment.bindPresenter(): Lazy<P> = lazy(LazyThreadSafetyMode.NONE) {
    javaClass.getAnnotation(BindPresenter::class.java).value.java.constructors
        .first { it.parameterCount == 1 }.newInstance(providePresenter()) as P
}
