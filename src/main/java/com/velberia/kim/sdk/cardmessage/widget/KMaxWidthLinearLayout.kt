/*
 * Caps the measured width of a LinearLayout at maxWidth. A value of zero or less leaves the
 * parent's measure spec untouched.
 */
package com.velberia.kim.sdk.cardmessage.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 限制最大宽度的LinearLayout
 */
class KMaxWidthLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set this before layout. Assigning it does not request a new layout by itself.
     */
    var maxWidth: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxWidth > 0) {
            // Caps the parent's width spec at maxWidth, keeping the parent's mode when it sets
            // one.
            val parentMode = MeasureSpec.getMode(widthMeasureSpec)
            // With an UNSPECIFIED parent and maxWidth 300, the spec becomes AT_MOST 300. EXACTLY
            // 500 becomes EXACTLY 300, and AT_MOST 200 stays AT_MOST 200.
            val widthSpec = if (parentMode == MeasureSpec.UNSPECIFIED) {
                MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
            } else {
                MeasureSpec.makeMeasureSpec(minOf(MeasureSpec.getSize(widthMeasureSpec), maxWidth), parentMode)
            }
            super.onMeasure(widthSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }
}
