/*
 * A ConstraintLayout that caps its own width: each measure pass swaps the parent's width spec for
 * an AT_MOST spec built from the stored maximum, while the height spec passes through unchanged.
 */
package com.velberia.kim.kit.ui.message.list.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 在外层嵌套此Layout，设置最大宽度
 */
class ConstraintMaxWidthLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Starts at zero, so until a width is set the layout is measured with an AT_MOST 0 width.
     */
    private var maxConstraintWidth = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(maxConstraintWidth, MeasureSpec.AT_MOST),
            heightMeasureSpec
        )
    }

    fun setMaxConstraintWidth(width: Int) {
        maxConstraintWidth = width
        invalidate()
    }
}
