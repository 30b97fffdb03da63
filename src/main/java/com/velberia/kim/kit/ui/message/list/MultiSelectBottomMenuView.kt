package com.velberia.kim.kit.ui.message.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * The bar under the message list in multi-select mode: one button per multi-select function, sharing the width.
 * Disabling the bar disables its buttons.
 */
class MultiSelectBottomMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun addMenuView(view: View) {
        addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (i in 0 until childCount) {
            getChildAt(i).isEnabled = enabled
        }
    }
}
