package ktx.binding

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** A view of the fragment's layout, looked up when read. */
fun <T : View> Fragment.bindView(@IdRes id: Int): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> fragment.requireView().findViewById(id) }

fun <T : View> Fragment.viewBy(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = bindView(id)
