/*
 * Draws a run of text followed by a drawable "dot", with configurable space on either side of the
 * dot. The dot is aligned to the line's top, center or bottom and then shifted by offsetY. An
 * optional text color replaces the paint color. Builder collects the options, ignoring negative
 * margins, and build() passes them to the secondary constructor.
 */
package com.velberia.kim.kit.userinfo.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import androidx.annotation.IntDef

class KAtReadStatusDotSpan(
    private val drawable: Drawable,
    private val leftSpaceWidth: Int,
    private val rightSpaceWidth: Int,
    @Direction
    private val direction: Int,
    private val offsetY: Int,
    private val textColor: Int?
) : ReplacementSpan() {

    @IntDef(Direction.UP, Direction.CENTER, Direction.BOTTOM)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Direction {
        companion object {
            const val UP = 0
            const val CENTER = 1
            const val BOTTOM = 2
        }
    }

    /**
     * Copied from the first paint passed to draw and reused afterwards, so later changes to that
     * paint do not reach the text.
     */
    private var textPaint: Paint? = null

    constructor(builder: Builder) : this(
        builder.dotDrawable, builder.leftSpaceWidth,
        builder.rightSpaceWidth, builder.direction, builder.offsetY, builder.textColor
    )

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Text width plus left space, dot width and right space. For example, 40 + 4 + 12 + 4
        // gives 60.
        return paint.measureText(text, start, end).toInt() + leftSpaceWidth + getDrawableSize().first + rightSpaceWidth
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        if (textPaint == null) {
            textPaint = Paint(paint).apply {
                textColor?.let {
                    color = it
                }
            }
        }
        canvas.drawText(
            text,
            start,
            end,
            x,
            y.toFloat(),
            textPaint ?: paint
        )

        canvas.save()
        // Shifts the canvas past the text so that realLeft, which is x plus the left space, is
        // measured from the end of the text.
        canvas.translate(paint.measureText(text, start, end), 0f)
        val drawableSize = getDrawableSize()
        val drawableWidth = drawableSize.first
        val drawableHeight = drawableSize.second
        val realLeft = (leftSpaceWidth + x).toInt()
        val realTop = when (direction) {
            // Centers the dot in the line. With top 0, bottom 50 and a dot height of 12, the dot's
            // top is 19.
            Direction.CENTER -> (bottom - top - drawableHeight) / 2 + top
            Direction.BOTTOM -> bottom - drawableHeight
            else -> top
        }
        // Setting bounds makes them non-empty, so later getDrawableSize calls read these bounds
        // instead of the intrinsic size.
        drawable.setBounds(
            realLeft,
            realTop + offsetY,
            drawableWidth + realLeft,
            drawableHeight + realTop + offsetY
        )
        drawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Prefers the drawable's bounds when they are set, and falls back to its intrinsic size
     * otherwise.
     */
    private fun getDrawableSize() = run {
        var realDrawableWidth = drawable.intrinsicWidth
        var realDrawableHeight = drawable.intrinsicHeight
        if (!drawable.bounds.isEmpty) {
            realDrawableWidth = drawable.bounds.width()
            realDrawableHeight = drawable.bounds.height()
        }
        realDrawableWidth to realDrawableHeight
    }

    class Builder(
        val dotDrawable: Drawable,
        val textColor: Int? = null
    ) {
        var leftSpaceWidth = 0
        var rightSpaceWidth = 0

        /**
         * Defaults to 0, which is UP. Any value other than CENTER or BOTTOM is drawn as UP.
         */
        @Direction
        var direction = 0
        var offsetY = 0
        fun leftMargin(margin: Int): Builder {
            // A negative margin is ignored and the previous value is kept.
            if(margin >=0){
                leftSpaceWidth = margin
            }
            return this
        }

        fun rightMargin(margin: Int): Builder {
            if(margin >=0){
                rightSpaceWidth = margin
            }
            return this
        }

        fun direction(@Direction direction: Int): Builder {
            this.direction = direction
            return this
        }

        fun offsetY(offsetY: Int): Builder {
            this.offsetY = offsetY
            return this
        }

        fun build(): KAtReadStatusDotSpan {
            return KAtReadStatusDotSpan(this)
        }
    }
}
