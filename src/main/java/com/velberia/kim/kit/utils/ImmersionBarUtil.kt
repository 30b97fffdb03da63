/*
 * Adjusts view padding for the system bars, either through window insets listeners or by a fixed
 * status bar height. resolveInset and ignoreStatusBarInset install listeners that pad views or
 * strip insets before passing the insets on to the view's children. enableStatusBarPadding adds
 * the height and stores it in a view tag, so the disable branch can subtract the same amount.
 */
package com.velberia.kim.kit.utils

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.velberia.kim.expand.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WStatusBarUtil

object ImmersionBarUtil {

    /**
     * With a titleBar, the top inset pads the title bar and the bottom inset pads root. Without
     * one, root takes both.
     */
    fun resolveInset(root: View, titleBar: View? = null) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val left = insets.systemWindowInsetLeft
            var top = insets.systemWindowInsetTop
            val right = insets.systemWindowInsetRight
            var bottom = insets.systemWindowInsetBottom
            var ignoreInsetsTop = 0

            // 不在窗口顶部的视图不再额外留出状态栏高度
            if (titleBar == null) {
                // The top inset is moved into ignoreInsetsTop so it is passed on to the children
                // instead of being applied here.
                if (root.top != 0) {
                    ignoreInsetsTop = top
                    top = 0
                }
                root.setPadding(0, top, 0, bottom)
            } else {
                if (titleBar.top != 0) {
                    ignoreInsetsTop = top
                    top = 0
                }
                titleBar.setPadding(0, top, 0, 0)
                root.setPadding(0, 0, 0, bottom)
            }

            // Passes on only the top inset that was not applied here. Unless the top was forwarded
            // in full and the bottom is zero, the insets are consumed and replaced by left,
            // ignoreInsetsTop, right and a zero bottom. Example: a top inset of 24 applied as
            // padding is forwarded as 0.
            ViewCompat.onApplyWindowInsets(
                v, if (ignoreInsetsTop != insets.systemWindowInsetTop ||
                    insets.systemWindowInsetBottom != 0
                ) {
                    insets.consumeSystemWindowInsets()
                        .replaceSystemWindowInsets(left, ignoreInsetsTop, right, 0)
                } else {
                    insets
                }
            )
        }
    }

    fun ignoreStatusBarInset(root: View) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            ViewCompat.onApplyWindowInsets(v, if (insets.systemWindowInsetTop != 0) {
                insets.replaceSystemWindowInsets(
                    insets.systemWindowInsetLeft, 0,
                    insets.systemWindowInsetRight, insets.systemWindowInsetBottom
                )
            } else {
                insets
            })
        }
    }

    fun enableStatusBarPadding(view: View, enable: Boolean) {
        if (enable) {
            val height = getStatusBarHeight()
            view.setPadding(0, height, 0, 0)
            // Grows the height by the same amount so the content area keeps its size. The amount
            // goes into the tag for the disable branch.
            view.layoutParams.height = view.layoutParams.height + height
            view.setTag(R.id.kim_ui_tag_status_bar_padding, height)
        } else {
            view.setPadding(0, 0, 0, 0)

            // Subtracts only a height stored by an earlier enable. Without a tag, only the padding
            // is cleared.
            val height = view.getTag(R.id.kim_ui_tag_status_bar_padding) as Int?
            if (height != null && height != 0) {
                view.layoutParams.height = view.layoutParams.height - height
            }
        }
    }

    private fun getStatusBarHeight(): Int {
        return WStatusBarUtil.getStatusBarHeight(WAppRuntime.getApplication())
    }
}
