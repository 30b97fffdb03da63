/*
 * Keeps the AppBarLayout from taking an upward scroll while its bottom edge is still above the
 * chatContainer view's top; all other steps use the standard AppBarLayout handling.
 */
package com.velberia.kim.kit.ui.chat.sticky.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.velberia.kim.kit.R

class CustomAppbarBehavior(context: Context?, attrs: AttributeSet?) :
    AppBarLayout.Behavior(context, attrs) {

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        val chatView = coordinatorLayout.findViewById<View>(R.id.chatContainer)
        // With the app bar bottom at 200 and the chat view top at 260, an upward step skips super,
        // so the app bar does not collapse.
        if (dy > 0 && child.bottom < chatView.top) {
            // AppBarLayout 底部尚未到达聊天区顶部时，上滑不消费
            consumed[1] = 0
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed,type)
        }
    }

}
