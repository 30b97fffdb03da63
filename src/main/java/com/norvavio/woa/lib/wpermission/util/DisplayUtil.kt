package com.norvavio.woa.lib.wpermission.util

import android.content.Context

object DisplayUtil {

    /**
     * Rounds to the nearest pixel, e.g. 16dp at density 2.75 gives 44px.
     */
    fun dp2px(context: Context, dpValue: Float): Int {
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 0 when the system exposes no status_bar_height dimen.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
