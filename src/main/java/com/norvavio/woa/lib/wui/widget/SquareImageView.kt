/*
 * Forces the image into a square. The side comes from the width when that is an exact positive
 * size, otherwise from an exact positive height, otherwise from the smaller of the two offered
 * sizes.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var newSize = widthSize
        if (widthMode != MeasureSpec.EXACTLY || widthSize <= 0) {
            if (heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
                newSize = heightSize
            } else {
                // For example, width AT_MOST 400 and height AT_MOST 500 give 400, and width
                // EXACTLY 200 gives 200 whatever the height.
                newSize = widthSize.coerceAtMost(heightSize)
            }
        }
        // The same exact spec goes to super as both width and height, so the measured result is
        // always square.
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newSize, MeasureSpec.EXACTLY)
        super.onMeasure(newHeightMeasureSpec, newHeightMeasureSpec)
    }
}
