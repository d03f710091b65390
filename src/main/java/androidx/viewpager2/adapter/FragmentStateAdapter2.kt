package androidx.viewpager2.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.properties.ReadOnlyProperty

/** The project's FragmentStateAdapter; it sits in this package to read the fragments it holds. */
abstract class FragmentStateAdapter2(activity: FragmentActivity) : FragmentStateAdapter(activity)

/** The fragment the adapter holds at [position], or a new one from [factory] while it holds none. */
fun <T : Fragment> FragmentStateAdapter2.lazyFragment(position: Int, factory: () -> T): ReadOnlyProperty<FragmentStateAdapter2, T> =
    ReadOnlyProperty { adapter, _ ->
        @Suppress("UNCHECKED_CAST")
        adapter.mFragments.get(adapter.getItemId(position)) as T? ?: factory()
    }
