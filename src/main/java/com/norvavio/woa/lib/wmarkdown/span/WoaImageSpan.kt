/*
 * Draws an image span whose drawable loads asynchronously, sized to a target width. getSize fixes
 * the line's width and height from the drawable's current result: a result at level 9998 gets a
 * box mWidth wide and getImageHeight(mWidth) tall, other results are scaled to the target width,
 * and with no result the replacement text is measured. draw then paints the image, the level-9998
 * result centred on a filled band, or the text.
 */
package com.norvavio.woa.lib.wmarkdown.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wmarkdown.R
import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig
import com.norvavio.woa.lib.wmarkdown.glide.AnimatedAsyncDrawable

import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.image.AsyncDrawableSpan
import io.noties.markwon.utils.SpanUtils
import java.lang.ref.WeakReference

/**
 * The !! throws if the drawable is null, before the superclass is built.
 */
class WoaImageSpan internal constructor(
    private var mWidth: Int,
    private val mTheme: MarkwonTheme, animatedAsyncDrawable: AnimatedAsyncDrawable?,
    alignBottom: Int,
    private val mReplacementTextIsLink: Boolean
) :
    AsyncDrawableSpan(mTheme, animatedAsyncDrawable!!, alignBottom, mReplacementTextIsLink) {
    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        var bottom = bottom
        var x = x
        // For the level-9998 result a band fills 0 to mWidth across the line and the drawable is
        // centred horizontally: mWidth 400 and intrinsic width 40 put x at 180.
        if (isLoadingDrawable()) {
            paint.setColor(WResourcesUtil.getColor(R.color.wmarkdown_black_5))
            canvas.drawRect(0f, top.toFloat(), mWidth.toFloat(), bottom.toFloat(), paint)
            x = mWidth / 2f - drawable.result.intrinsicWidth / 2f
            val imageHeight: Int = WoaMDConfig.getImageHeight(mWidth)
            bottom =
                bottom + (imageHeight / 2 - drawable.result.intrinsicHeight / 2)
        }
        drawable.initWithKnownDimensions(SpanUtils.width(canvas, text), paint.textSize)
        val drawable = drawable
        if (drawable.hasResult()) {
            var transY = bottom - drawable.bounds.bottom
            val save = canvas.save()
            try {
                //================居中逻辑添加开始==================
                if (isLoadingDrawable()) {
                    // Raises the drawable by half the free vertical space plus its own height.
                    val moveH: Int =
                        (bottom - top - drawable.bounds.height()) / 2 + drawable.bounds.height()
                    transY -= moveH
                }
                //================居中逻辑添加结束==================
                canvas.translate(x, transY.toFloat())
                drawable.draw(canvas)
            } finally {
                canvas.restoreToCount(save)
            }
        } else {
            // With no result yet, the replacement text is drawn vertically centred in the line, in
            // link style when mReplacementTextIsLink is set.
            val transY: Float = textCenterY(top, bottom, paint)
            if (mReplacementTextIsLink) {
                mTheme.applyLinkStyle(paint)
            }
            canvas.drawText(text, start, end, x, transY, paint)
        }
        paint.setColor(WResourcesUtil.getColor(R.color.wmarkdown_color_transparent))
    }

    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val rect: Rect
        val size: Int
        if (drawable.hasResult()) {
            if (isLoadingDrawable()) {
                rect = Rect(0, 0, mWidth, WoaMDConfig.getImageHeight(mWidth))
            } else {
                // Other results are resized to imageWidth (mWidth, or IMAGE_WIDTH_DEF when mWidth
                // is not positive), keeping the aspect ratio: bounds 800 x 400 give ratio 2 and
                // height 200; bounds 200 x 100 give ratio 0.5 and height 200.
                val width = drawable.bounds.width().toFloat()
                val imageWidth =
                    if (mWidth > 0) mWidth.toFloat() else WoaMDConfig.IMAGE_WIDTH_DEF.toFloat()
                if (width > imageWidth) {
                    val radio = width / imageWidth
                    rect = Rect(
                        0, 0, imageWidth.toInt(),
                        (drawable.bounds.height() / radio + 0.5f).toInt()
                    )
                } else if (width < imageWidth) {
                    val radio = width / imageWidth
                    rect = Rect(
                        0, 0, imageWidth.toInt(),
                        (drawable.bounds.height() / radio + 0.5f).toInt()
                    )
                } else {
                    rect = drawable.bounds
                }
            }
            // A text instance other than the one last laid out means the recorded end belongs to
            // other text, so it is cleared.
            if (text !== mLastText?.get()) {
                mLastEnd = Int.MIN_VALUE
            }
            if (fm != null) {
                setFontMetricsInt(fm, start, rect.bottom)
            }
            size = rect.right
            // Lets an image span in the same text starting at this end, or one past it, stack its
            // height onto the same line.
            mLastEnd = end
            mLastText = WeakReference(text)
        } else {
            if (mReplacementTextIsLink) {
                mTheme.applyLinkStyle(paint)
            }
            // Without a result the span is as wide as the replacement text, rounded to the nearest
            // pixel.
            size = (0.5f + paint.measureText(text, start, end)).toInt()
        }
        return size
    }

    private fun isLoadingDrawable(): Boolean {
        return drawable.hasResult() && drawable.result.level == 9998
    }

    private fun setFontMetricsInt(fm: Paint.FontMetricsInt, start: Int, bottom: Int) {
        // If this span starts at the previous image's end or one past it, the image height is
        // added on top of the current descent; otherwise the ascent is just the image height.
        // Descent and bottom are zeroed so the image sits on the baseline.
        if (mLastEnd + 1 == start || mLastEnd == start) {
            fm.ascent = fm.descent + -bottom
        } else {
            fm.ascent = -bottom
        }
        fm.descent = 0
        fm.top = fm.ascent
        fm.bottom = 0
    }

    fun setWidth(imageWidth: Int) {
        mWidth = imageWidth
    }

    companion object {
        /**
         * Shared by every instance.
         */
        private var mLastEnd = 0

        /**
         * Text in which mLastEnd was recorded; weak, so the last laid-out text (and its view) is not kept.
         */
        private var mLastText: WeakReference<CharSequence>? = null

        private fun textCenterY(top: Int, bottom: Int, paint: Paint): Float {
            // Example: top 0, bottom 40, ascent -30 and descent 8 give centre 20 and baseline 20 -
            // (-11 + 0.5) = 30.5, truncated to 30.
            val center = top + (bottom - top) / 2

            // {@link Paint#ascent} and {@link Paint#descent} are provided as float,
            // only #ascent and #descent should be used (top and bottom include additional
            // "leading" metric)
            return (center - ((paint.descent() + paint.ascent()) / 2.0f + .5f)).toInt().toFloat()
        }
    }
}
