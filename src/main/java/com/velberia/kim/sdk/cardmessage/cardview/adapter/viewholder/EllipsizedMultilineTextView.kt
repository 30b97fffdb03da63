/*
 * Lays out text so that it fits the view's maximum line count, with an ellipsis at the end of the
 * last line, and can draw a blue dot before it. Each setText call keeps the text as given and
 * builds a copy with a leading space. Once the view has a width, that copy goes through
 * generateText, and onSizeChanged repeats this whenever the width changes. generateText measures
 * the text, shortens only the last allowed line, places the dot image on the leading space and
 * puts the source spans back at their old offsets. setIsAddBluePoint only takes effect on the next
 * setText.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action.BlueDotDrawable
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * 多行省略文本展示控件
 * 限制，只能限制行号适配省略
 */
class EllipsizedMultilineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    private var originalText: CharSequence? = null
    private var rawText: CharSequence? = null
    /**
     * Starts at -1, so the first size change always counts as a new width.
     */
    private var oldWidth = -1
    private var mIsAddBluePoint = false

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Stores the text with the blue-dot prefix applied. The text as given is kept too, so a
        // width change re-lays it out with a single placeholder character.
        rawText = text
        originalText = getBluePointStr(text)
        WLog.debugLog("EllipsizedMultilineTextView set text:$text with width:$width")
        if (width > 0) {
            val newText = generateText(originalText, width)
            super.setText(newText, type)
        } else {
            // Before layout the text is shown unprefixed and unshortened; onSizeChanged redoes it
            // once a width exists.
            super.setText(text, type)
        }
    }

    override fun scrollTo(x: Int, y: Int) {
        //忽略滚动
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        WLog.debugLog("EllipsizedMultilineTextView reset text, oldW:$oldWidth, new width:$width")
        if (oldWidth != w) {
            // Empty text skips the relayout and leaves oldWidth untouched, so a later non-empty
            // text still relays at this width.
            if (originalText == null || originalText!!.isEmpty()) {
                return
            }
            oldWidth = w
            // setText(CharSequence) reaches the override above using the view's current buffer
            // type.
            setText(rawText)
        }
    }

    /**
     * Any exception while measuring makes the method return the unmodified text.
     */
    private fun generateText(text: CharSequence?, availableWidth: Int): CharSequence? {
        try {
            if (text == null || text.isEmpty()) {
                return text
            }
            // Clears TextView's own ellipsizing so that it does not shorten the text again on top
            // of the shortening done here.
            setEllipsize(null)
            if (availableWidth == ALL_AVAILABLE) {
                return text
            }
            //没有layout时自行构建
            val layout = StaticLayout(text, 0, text.length, paint, width - compoundPaddingLeft - compoundPaddingRight, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
            //最后一行的start
            val lastLineStart = layout.getLineStart(maxLines - 1)
            //最后一行的text
            val lastLineText = text.subSequence(lastLineStart, text.length)
            //最后一行动态展示结果
            val lastElipsizedText = TextUtils.ellipsize(lastLineText, paint, (availableWidth - compoundPaddingLeft - compoundPaddingRight).toFloat(), TextUtils.TruncateAt.END)
            // Earlier lines are copied verbatim and the last line keeps its head, so offsets in
            // the result match the source up to its new length.
            val builder = SpannableStringBuilder()
            //previous lines
            builder.append(text.toString(), 0, lastLineStart)
            if (!TextUtils.isEmpty(lastElipsizedText)) {
                builder.append(lastElipsizedText.toString())
            }
            // The dot only replaces the first character, the leading space added by
            // getBluePointStr.
            val spannableStringBuilder = isAddBluePoint(builder)

            //span content
            if (text is Spanned) {
                val spans = text.getSpans(0, text.length, Any::class.java)
                val textLength = spannableStringBuilder.length
                for (span in spans) {
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    val flag = text.getSpanFlags(span)
                    // Spans that start past the shortened text are dropped, and the rest are
                    // clipped. For example, with a 100-char source cut to 60 chars, a span on
                    // 50..80 becomes 50..60.
                    if (spanStart <= textLength) {
                        spannableStringBuilder.setSpan(span, spanStart, Math.min(spanEnd, textLength), flag)
                    }
                }
            }
            return spannableStringBuilder
        } catch (ignore: Exception) {
        }
        return text
    }

    private fun getBluePointStr(text: CharSequence?): CharSequence? {
        // Prefixes one space only for non-empty text with the flag on.
        return if (text == null || text.isEmpty() || !mIsAddBluePoint) text else TextUtils.concat(" ", text)
    }

    private fun isAddBluePoint(ssb: SpannableStringBuilder): SpannableStringBuilder {
        if (!mIsAddBluePoint) {
            return ssb
        }
        // Sizes the dot as a 14 dp square aligned to the text baseline.
        val drawSize = WDisplayUtil.dip2px(14f)
        val mDrawable = BlueDotDrawable()
        mDrawable.setBounds(0, 0, drawSize, drawSize)
        ssb.setSpan(ImageSpan(mDrawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ssb
    }

    fun setIsAddBluePoint(isAddBluePoint: Boolean) {
        mIsAddBluePoint = isAddBluePoint
    }

    companion object {
        /**
         * Value of availableWidth that makes generateText return the text untouched.
         */
        const val ALL_AVAILABLE = -1
    }
}
