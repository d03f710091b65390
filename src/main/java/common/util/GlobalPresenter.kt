package common.util

import androidx.fragment.app.Fragment

/** The fragment's presenter, built by [factory] (run on the fragment) on first use. */
fun <F : Fragment, P> F.createGlobalPresenter(factory: F.() -> P): Lazy<P> = lazy(LazyThreadSafetyMode.NONE) { factory() }
