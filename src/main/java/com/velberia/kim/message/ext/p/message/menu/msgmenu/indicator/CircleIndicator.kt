/*
 * Draws one circle per page in a row. The selected circle uses selectedColor and selectedWidth,
 * the others use the normal values, and all are centred on one horizontal line.
 */
package com.velberia.kim.message.ext.p.message.menu.msgmenu.indicator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    private var mNormalRadius = config.normalWidth / 2
    private var mSelectedRadius = config.selectedWidth / 2
    private var maxRadius = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With one page or none, the default measurement stands and onDraw draws nothing, so
        // maxRadius is set only when circles will actually be drawn.
        if (config.indicatorSize <= 1) return
        mNormalRadius = config.normalWidth / 2
        mSelectedRadius = config.selectedWidth / 2
        maxRadius = Math.max(mSelectedRadius, mNormalRadius)
        // Example: selectedWidth 10, normalWidth 6, indicatorSpace 4 and 3 pages give a width of
        // 10 + 6*2 + 4*2 = 30 and a height of 10. Radii use integer division, so a width of 5
        // gives radius 2.
        val viewWidth =
            config.selectedWidth + config.normalWidth * (config.indicatorSize - 1) + config.indicatorSpace * (config.indicatorSize - 1)
        val finalWidth = viewWidth
        val finalHeight = Math.max(config.normalWidth, config.selectedWidth)

        setMeasuredDimension(finalWidth, finalHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (config.indicatorSize <= 1) return
        var drawOffsetX = 0f

        for (i in 0 until config.indicatorSize) {
            mPaint.color = if (config.currentPosition == i) config.selectedColor else config.normalColor
            val realWidth = if (config.currentPosition == i) config.selectedWidth else config.normalWidth
            val radius = if (config.currentPosition == i) mSelectedRadius else mNormalRadius
            // Each circle's centre is its left edge plus its radius. In the example with page 1
            // selected, the centres fall at x 3, 15 and 27, all at y maxRadius.
            canvas.drawCircle(drawOffsetX + radius, maxRadius.toFloat(), radius.toFloat(), mPaint)
            drawOffsetX += realWidth + config.indicatorSpace
        }
    }
}
