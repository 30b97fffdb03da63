/*
 * The view shows six positions. onDraw spaces the ticks evenly between insets of one thumb radius,
 * and onTouchEvent maps the touch x to the nearest tick. currentPosition is the one state that
 * drawing and touch share. setDefaultPosition changes it without a callback; a touch calls the
 * callback only when the position changes.
 */
package com.norvavio.woa.lib.wui.font

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.norvavio.woa.lib.utils.WDisplayUtil
import kotlin.math.roundToInt

/**
 * Font size slider: a line with one tick per gear (LOW_GEAR..FOUR_BIG_GEAR) and a thumb. Tapping or
 * dragging moves the thumb to the nearest tick and reports that position.
 */
class KIMSdkFontSizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Number of ticks; positions run from 0 to 5.
     */
    private val stepCount = 6

    private var currentPosition = KIMSdkDisplayUtils.FontGear.STANDARD_GEAR

    private var changeCallback: ((Int) -> Unit)? = null

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#BFBFBF")
        strokeWidth = WDisplayUtil.dip2px(1f).toFloat()
    }

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        setShadowLayer(WDisplayUtil.dip2px(2f).toFloat(), 0f, 0f, Color.GRAY)
    }

    private val thumbRadius = WDisplayUtil.dip2px(12f).toFloat()
    private val tickHeight = WDisplayUtil.dip2px(8f).toFloat()

    init {
        // A software layer lets the thumb's shadow layer draw, because older hardware-accelerated
        // rendering ignores shadow layers on shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setDefaultPosition(position: Int) {
        // Clamped, so 9 becomes 5 and -1 becomes 0; the callback is not fired.
        currentPosition = position.coerceIn(0, stepCount - 1)
        invalidate()
    }

    fun setChangeCallbackListener(callback: (Int) -> Unit) {
        changeCallback = callback
    }

    private fun startX() = paddingLeft + thumbRadius

    /**
     * Track length split into 5 gaps; for example, width 600, no padding and radius 36 give
     * (600-72)/5 = 105.6 px.
     */
    private fun stepWidth() = (width - paddingLeft - paddingRight - 2 * thumbRadius) / (stepCount - 1)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (thumbRadius * 2 + paddingTop + paddingBottom + WDisplayUtil.dip2px(8f)).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        val startX = startX()
        val step = stepWidth()
        canvas.drawLine(startX, centerY, startX + step * (stepCount - 1), centerY, linePaint)
        for (i in 0 until stepCount) {
            val x = startX + step * i
            canvas.drawLine(x, centerY - tickHeight / 2, x, centerY + tickHeight / 2, linePaint)
        }
        canvas.drawCircle(startX + step * currentPosition, centerY, thumbRadius, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Keeps a scrolling parent from taking over the drag until the finger lifts.
                parent?.requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP)
                val step = stepWidth()
                // Before layout, or when padding leaves no track, the step is zero or negative, so
                // the touch is consumed without a change.
                if (step <= 0) return true
                // Nearest tick: with startX 36 and step 105.6, x=200 gives 164/105.6 = 1.55, which
                // rounds to 2.
                val position = ((event.x - startX()) / step).roundToInt().coerceIn(0, stepCount - 1)
                if (position != currentPosition) {
                    currentPosition = position
                    invalidate()
                    changeCallback?.invoke(position)
                }
                return true
            }
        }
        // Other actions, such as cancel, go to the default View handling.
        return super.onTouchEvent(event)
    }
}
