package k.a.a

import android.view.View

/** Horizontal padding setters: b sets the left padding, c the right one. */
object g_2 {
    fun b(view: View, value: Int) = view.setPadding(value, view.paddingTop, view.paddingRight, view.paddingBottom)

    fun c(view: View, value: Int) = view.setPadding(view.paddingLeft, view.paddingTop, value, view.paddingBottom)
}
