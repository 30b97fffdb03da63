/*
 * Paints a single anti-aliased filled circle in a fixed colour, sized to the drawable's bounds,
 * and passes alpha and colour filter straight to its one paint.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A small blue dot centred in its bounds, drawn before a card text that marks something new.
 */
class BlueDotDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#2B6DE5") }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The radius is a sixth of the shorter side, e.g. 24×18 bounds give a 3 px radius, so the
        // dot spans a third of that side.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), minOf(b.width(), b.height()) / 6f, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
