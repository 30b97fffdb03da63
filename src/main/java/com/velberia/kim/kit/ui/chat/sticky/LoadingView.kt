/*
 * Draws three filled dots centred in the view whose opacity, spacing and side-dot size grow with
 * the view's height until it reaches fullShowMaxHeight. Every configurable property stores its
 * value and posts a redraw, and onDraw reads them all afresh on each draw.
 */
package com.velberia.kim.kit.ui.chat.sticky

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

class LoadingView : View {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        paint.color = Color.GRAY
        // circleColorResId already holds its default here, because property initialisers run
        // before a secondary constructor body.
        paint.color = ContextCompat.getColor(context, circleColorResId)
        paint.style = Paint.Style.FILL
    }

    var circleSpace = 30
        set(value) {
            field = value
            postInvalidate()
        }

    var fullShowMaxHeight = 300//全部显示的最大高度
        set(value) {
            field = value
            postInvalidate()
        }

    @ColorRes
    var circleColorResId: Int = android.R.color.darker_gray
        set(value) {
            field = value
            postInvalidate()
        }

    var circleRadius: Float = 8F
        set(value) {
            field = value
            postInvalidate()
        }

    override fun onDraw(canvas: Canvas) {
        context?.let {
            // Setting the colour also resets the paint alpha, so the colour is resolved first and
            // the height-based alpha is applied after it; resolving it here lets a new
            // circleColorResId show on the next draw.
            paint.color = ContextCompat.getColor(it, circleColorResId)
        }

        val cx = (width / 2).toFloat()
        val cy = (height / 2).toFloat()

        //根据当前高度控制透明度
        var ratio = 1f * this.height / fullShowMaxHeight
        // ratio is clamped to 0..1, so a height of 150 with fullShowMaxHeight 300 gives 0.5 and
        // alpha 128, and any height of 300 or more gives full opacity.
        if (ratio > 1) {//超过1后， 退换成透明度
            ratio = 1f
        }
        if (ratio < 0) {
            ratio = 0f
        }
        paint.alpha = (255 * ratio).roundToInt()

        val space = circleSpace * ratio
        canvas.drawCircle(cx, cy, circleRadius, paint)
        // This reduces to ratio * circleRadius: with radius 8, ratio 0.5 and circleSpace 30, the
        // side dots have radius 4 and sit 15 px either side of the full-size middle dot.
        val r = circleRadius - (circleRadius - ratio * circleRadius).toFloat()
        canvas.drawCircle((cx - space).toFloat(), cy, r, paint)
        canvas.drawCircle((cx + space).toFloat(), cy, r, paint)
    }


}
