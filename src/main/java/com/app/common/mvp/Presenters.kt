package com.app.common.mvp

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass

/** The presenter classes of a view, in the order PresenterDelegates.presenter(owner, index) reads them. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BindPresenters(vararg val value: KClass<*>)

object PresenterDelegates {
    /** The presenter at [index] of the owner's @BindPresenters, made on first use with the owner as its view. */
    @Suppress("UNCHECKED_CAST")
    fun <P> presenter(owner: Fragment, index: Int = 0): ReadOnlyProperty<Any?, P> {
        val made by lazy(LazyThreadSafetyMode.NONE) {
            val type = owner.javaClass.getAnnotation(BindPresenters::class.java).value[index].java
            type.constructors.first().newInstance(owner) as P
        }
        return ReadOnlyProperty { _, _ -> made }
    }
}
