/*
 * Adapts browser views to the status bar. ignoreStatusBarInset installs an insets listener that
 * drops the top system-window inset before normal dispatch. enableStatusBarPadding adds or removes
 * top padding equal to the status bar height. It records the amount in a view tag so that
 * disabling can take back the height added to a fixed-size view.
 */
package com.norvavio.woa.sdk.browser.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.sdk.browser.R

object ImmersionBarUtil {


    /**
    帮助系统栏不可见时，忽略系统栏的窗口插图参数
     */
    fun ignoreStatusBarInset(root: View) {
        // When the top inset is non-zero, the insets are rebuilt keeping left, right and bottom
        // but with top set to 0. For example, (0,72,0,48) becomes (0,0,0,48). The result then goes
        // through the default handling for the view.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v: View, windowInsetCompat: WindowInsetsCompat ->
            var tempInsetsCompat = windowInsetCompat

            if (tempInsetsCompat.systemWindowInsetTop != 0) {
                val applyInset = Rect(
                    tempInsetsCompat.systemWindowInsetLeft,
                    0,
                    tempInsetsCompat.systemWindowInsetRight,
                    tempInsetsCompat.systemWindowInsetBottom
                )

                tempInsetsCompat = tempInsetsCompat
                    .consumeSystemWindowInsets()
                    .replaceSystemWindowInsets(applyInset)
            }
            ViewCompat.onApplyWindowInsets(v, tempInsetsCompat)
        }


    }

    /**
     * Padding replaces all four sides, so left, right and bottom become 0 in both branches. Height
     * is changed only when it is a fixed size. For example, 120 px with a 60 px status bar becomes
     * 180 px on enable and 120 px again on disable.
     */
    fun enableStatusBarPadding(view: View, enable: Boolean) {
        if (enable) {
            val statusBarHeight = getStatusBarHeight()
            view.setPadding(0, statusBarHeight, 0, 0)
            if (view.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
                && view.layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT
            ) {
                view.layoutParams.height = view.layoutParams.height + statusBarHeight
            }
            view.setTag(R.id.browser_tag_status_bar_padding, statusBarHeight)
        } else {
            view.setPadding(0, 0, 0, 0)
            if (view.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
                && view.layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT
            ) {
                // Only the amount stored by enable is subtracted. Without the tag, or with a value
                // of 0, the height is left unchanged.
                val statusBarHeight = view.getTag(R.id.browser_tag_status_bar_padding) as Int?
                if (null != statusBarHeight
                    && 0 != statusBarHeight
                ) {
                    view.layoutParams.height = view.layoutParams.height - statusBarHeight
                    view.setTag(R.id.browser_tag_status_bar_padding, null)
                }
            }
        }
    }

    private fun getStatusBarHeight(): Int {
        return WStatusBarUtil.getStatusBarHeight(WAppRuntime.getApplication())
    }
}
