package com.rs.scan.xitong.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** Leaves room for the status bar above a top bar. */
object XTKJStatusBarUtil {

    private fun statusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    fun setMargin(activity: Activity, view: View) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin += statusBarHeight(activity)
            view.layoutParams = it
        }
    }

    /** Pads the view's top by the status bar; a view of fixed height grows by as much, so its content stays whole. */
    fun setPaddingSmart(activity: Activity, view: View) {
        val height = statusBarHeight(activity)
        view.layoutParams?.takeIf { it.height > 0 }?.let {
            it.height += height
            view.layoutParams = it
        }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
