/*
 * A horizontal bar of equally sized children whose background is set through UiModeHelper.
 * Disabling the bar also disables and half-fades each of its direct children. Adding children
 * through addChildWithWeight gives each one an equal share of the width.
 */
package com.velberia.kim.kit.ui.message.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.velberia.kim.kit.R
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

class ActionBarLayout : LinearLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors delegate here, so initLayout runs once, whichever constructor is
     * used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout()
    }

    private fun initLayout() {
        orientation = HORIZONTAL
        UiModeHelper.setBackgroundResource(this, R.color.kd_color_background_middle)
    }

    /**
     * Only direct children are changed. Each gets the same enabled state, with alpha 1 when
     * enabled or 0.5 when disabled. Children added later keep their own state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val count = childCount
        for (i in 0..<count) {
            with(getChildAt(i)) {
                isEnabled = enabled
                alpha = if (enabled) 1f else 0.5f
            }
        }
    }

    /**
     * Add child view with same width and weight to container
     *
     * @param view
     */
    fun addChildWithWeight(view: View) {
        // A zero width with weight 1 splits the width equally; for example, three children each
        // get a third.
        addView(view, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            weight = 1f
        })
    }

    /**
     * Set listener for forward
     *
     * @param listener
     */
    fun setOnForwardMenuClickedListener(listener: OnForwardMenuClickedListener) {
    }

    /**
     * Set listener for adding emoji to collection
     *
     * @param listener
     */
    fun setOnCollectMenuClickedListener(listener: OnCollectMenuClickedListener) {
    }

    /**
     * OnForwardMenuClickedListener
     */
    interface OnForwardMenuClickedListener {

    }

    /**
     * OnCollectMenuClickedListener
     */
    interface OnCollectMenuClickedListener {

    }
}
