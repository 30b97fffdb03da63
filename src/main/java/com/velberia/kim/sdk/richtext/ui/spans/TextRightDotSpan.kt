/*
 * Draws a span's text followed by a dot drawable and reserves width for both in the line.
 * TextRightDotSpan.Builder holds the drawable, side margins, vertical direction and offset. The
 * span reads these from the builder each time it measures and draws, so changing the builder later
 * affects later layouts.
 */
package com.velberia.kim.sdk.richtext.ui.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import androidx.annotation.IntDef

/**
 * 在字符串后面加个小红点
 */
class TextRightDotSpan(var builder: Builder) : DynamicDrawableSpan() {

    override fun getDrawable(): Drawable = builder.dotDrawable

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // e.g. 40 px of text, margins 4 and 2 and an 8 px dot give 54; font metrics stay
        // untouched, so line height follows the text.
        val textWidth = paint.measureText(text, start, end).toInt()
        val drawableSize = getDrawableSize()
        return textWidth + builder.leftSpaceWidth + drawableSize.first + builder.rightSpaceWidth
    }


    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        canvas.save()
        val textWidth = paint.measureText(text, start, end)
        canvas.translate(textWidth, 0f)
        val dw = getDrawableSize().first
        val dh = getDrawableSize().second
        // The canvas is already shifted by the text width, so placing the bounds at x plus the
        // left margin puts the dot just past the text.
        val translateDx = (x + builder.leftSpaceWidth).toInt()
        val translateDy = when (builder.direction) {
            Direction.UP -> top
            Direction.CENTER -> {
                // e.g. top 0, bottom 30 and an 8 px dot give (30 - 0 - 8) / 2 = 11.
                val middle = (bottom - top - dh) / 2
                top + middle
            }
            Direction.BOTTOM -> bottom - dh
            else -> top
        } + builder.offsetY
        getDrawable().setBounds(translateDx, translateDy, translateDx + dw, translateDy + dh)
        getDrawable().draw(canvas)
        canvas.restore()
    }

    private fun getDrawableSize(): Pair<Int, Int> {
        var dw = getDrawable().intrinsicWidth
        var dh = getDrawable().intrinsicHeight
        // Non-empty bounds take priority over intrinsic size; draw sets the bounds, so after the
        // first draw the size comes from them.
        if (!getDrawable().bounds.isEmpty) {
            dw = getDrawable().bounds.width()
            dh = getDrawable().bounds.height()
        }
        return Pair(dw, dh)
    }

    class Builder {

        lateinit var dotDrawable: Drawable
        var direction = Direction.UP
        var leftSpaceWidth = 0
        var rightSpaceWidth = 0
        var offsetY = 0

        private fun dotDrawable(dotImage: Drawable) = apply {
            this.dotDrawable = dotImage
        }

        fun direction(@Direction direction: Int) = apply {
            this.direction = direction
        }

        fun leftMargin(margin: Int) = apply {
            // A negative margin is ignored and the previous value is kept.
            if (margin >= 0) {
                this.leftSpaceWidth = margin
            }
        }

        fun rightMargin(margin: Int) = apply {
            if (margin >= 0) {
                this.rightSpaceWidth = margin
            }
        }
        fun offsetY(offsetY: Int) = apply {
            this.offsetY = offsetY
        }

        /**
         *   dotImage 为小红点的Drawable
         */
        fun build(dotImage: Drawable): TextRightDotSpan {
            // dotDrawable is lateinit and set only here, so a builder must pass through build
            // before any span reads it.
            dotDrawable(dotImage)
            return TextRightDotSpan(this)
        }
    }

    @IntDef(
        Direction.UP,
        Direction.CENTER,
        Direction.BOTTOM
    )
    annotation class Direction {
        companion object {
            const val UP = 0
            const val CENTER = 1
            const val BOTTOM = 2
        }
    }
}
