package com.velberia.kim.kit.extension.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Holds the hints above the chat list of which only one shows at a time: the first child whose condition holds
 * (an ExclusiveHintMatcher that matches) is shown, every other child is hidden.
 */
class ExclusiveHintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun updateHintView() {
        var shown = false
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val show = !shown && child is ExclusiveHintMatcher && child.matches()
            child.visibility = if (show) View.VISIBLE else View.GONE
            if (show) shown = true
        }
    }
}
