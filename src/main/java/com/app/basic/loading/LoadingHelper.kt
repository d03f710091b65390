/*
 * show and dismiss both find the spinner by its tag, so repeated show calls still leave one
 * spinner and dismiss removes it. A null activity makes both do nothing.
 */
package com.app.basic.loading

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A spinner over the activity's content. */
object LoadingHelper {
    private const val TAG = "loading_helper"

    /**
     * android.R.id.content is the FrameLayout that holds the activity's layout, so the spinner
     * uses FrameLayout params with a gravity.
     */
    private fun root(activity: Activity?) = activity?.findViewById<ViewGroup>(android.R.id.content)

    fun show(activity: Activity?) {
        val root = root(activity) ?: return
        if (root.findViewWithTag<ProgressBar>(TAG) == null) {
            root.addView(ProgressBar(activity).apply { tag = TAG },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    fun dismiss(activity: Activity?) {
        val root = root(activity) ?: return
        root.findViewWithTag<ProgressBar>(TAG)?.let(root::removeView)
    }
}
