/*
 * Attaches a view to a parent, first detaching it from any current parent, since a view can belong
 * to only one ViewGroup.
 */
package com.norvavio.woa.lib.scan.utils

import android.view.View
import android.view.ViewGroup

/**
 * 视图工具类
 */
object ViewUtil {

    @JvmStatic
    fun addView(
        parent: ViewGroup,
        child: View,
        childLayoutParams: ViewGroup.LayoutParams? = null
    ) {
        if (child.parent != null) {
            (child.parent as ViewGroup).removeView(child)
        }
        // Without explicit params, the parent's addView supplies default layout params.
        if (childLayoutParams == null) {
            parent.addView(child)
        } else {
            parent.addView(child, childLayoutParams)
        }
    }
}
