/*
 * A TextView that, when its text needs more lines than maxLines, replaces the text with a prefix
 * ending in a colored "all text" suffix and measures again. onMeasure runs the normal measure, and
 * clipContent chooses a clip width from the measure spec or from the widest visible line.
 * clipContentForWidth then steps back from the end of the last visible line, skipping cut points
 * inside ReplacementSpans or surrogate pairs, until the prefix plus the suffix fits. The untouched
 * text survives the internal setText in originalText, so getOriginalText returns what the caller
 * set. Clipping errors are only logged, and the first measure then stands.
 */
package com.velberia.kim.message.ext.p.message.ui.widget

import android.content.Context
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.widgets.KTextView
import com.norvavio.woa.lib.wlog.WLog
import kotlin.math.roundToInt

/**
 * 支持多行文本显示展开全文文本view
 *
 */
class KFoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    KTextView(context, attrs) {

    companion object {
        private const val TAG = "KFoldTextView"
    }

    /**
     * Built lazily on first use. Its color span starts at offset 3, so the first three characters
     * keep the view's own text color. The same builder is appended to every clipped result.
     */
    private val allTextTag: SpannableStringBuilder by lazy {
        val tag = context.getString(R.string.kim_ui_all_text_suffix)
        SpannableStringBuilder(tag).also {
            it.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.kim_ui_woaNormal)),
                3, it.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * enable clip text
     */
    var enableFold = true

    private var originalText: CharSequence? = null

    /**
     * 返回原始未经过处理的文本内容
     */
    fun getOriginalText(): CharSequence? = originalText

    /**
     * Every text set from outside is recorded here. onMeasure restores the earlier value after its
     * own setText, because that call also comes through this override.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        originalText = text
    }

    /**
     * A null color does nothing. Each call adds one more span to the shared suffix, so only clips
     * built after the call can show the new color.
     */
    fun setAllTextColor(@ColorInt color: Int?) {
        color?.let {
            allTextTag.setSpan(
                ForegroundColorSpan(color),
                3, allTextTag.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!enableFold) {
            return
        }
        // layout line count be right after super.onMeasure
        val lineCount = this.layout.lineCount
        // fold text when max line limited and line count > max line
        if (this.layout == null || this.text == null || this.maxLines !in 1..<lineCount) {
            return
        }
        try {
            val text = clipContent(widthMeasureSpec, heightMeasureSpec)
            // 设置裁剪后的文本时保留原始文本
            val original = originalText
            this.setText(text)
            originalText = original
            // Measures again so that the measured size follows the clipped text instead of the
            // full text.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (e: Exception) {
            WLog.log(TAG, "clip content exception:${e.message}")
        }
    }

    /**
     * 对文本内容进行裁剪
     */
    private fun clipContent(widthMeasureSpec: Int, heightMeasureSpec: Int): CharSequence {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        // In EXACTLY mode the clip uses the given width less horizontal padding. Otherwise it uses
        // the widest visible line, since the view may shrink to its content.
        val clipText: CharSequence = if (widthMode == View.MeasureSpec.EXACTLY) {
            WLog.debugLog(TAG, "clip content for exactly mode~")
            clipContentForWidth(widthSize - compoundPaddingLeft - compoundPaddingRight)
        } else {
            WLog.debugLog(TAG, "clip content for at_most mode~")
            val lineMaxWidth = getLineMaxWidth()
            val allTextTagWidth: Float = allTextTagWidth()
            WLog.debugLog(
                TAG,
                "clip content max line width:$lineMaxWidth, all text width:$allTextTagWidth"
            )
            // Example: the widest visible line is 40px and the suffix is 60px. The text is cut at
            // the end of the last visible line, the suffix is appended, and the width becomes
            // round(40 + 60) = 100.
            if (lineMaxWidth < allTextTagWidth) {
                // 最大行的内容长度小于将要添加的后缀文本的长度，用最后一行的最后一个字符作为子串截断点
                val subEnd = this.layout.getLineEnd(maxLines - 1)
                val text = this.text
                val builder = SpannableStringBuilder()
                builder.append(text.subSequence(0, subEnd))
                removeLineBreakInEnd(builder)
                builder.append(allTextTag)
                val textWidth = (lineMaxWidth + allTextTagWidth).roundToInt()
                WLog.debugLog(TAG, "clip content update width:$textWidth")
                // Reports the widened width and keeps the height from the first measure pass.
                setMeasuredDimension(textWidth, measuredHeight)
                builder
            } else {
                clipContentForWidth(lineMaxWidth)
            }
        }
        return clipText
    }

    /**
     * Returns the widest of the first maxLines layout lines, truncated to Int; hidden lines are
     * ignored.
     */
    private fun getLineMaxWidth(): Int {
        var max = 0f
        for (index in 0 until maxLines) {
            val lineWidth = this.layout.getLineWidth(index)
            if (lineWidth > max) {
                max = lineWidth
            }
        }
        return max.toInt()
    }

    /**
     * 对文本内容进行裁剪
     * @param clipWidth 裁剪宽度，即文本内容控件最大宽度
     */
    private fun clipContentForWidth(clipWidth: Int): CharSequence {
        WLog.debugLog(TAG, "clip content for max width:$clipWidth")
        val text = this.text
        val builder = SpannableStringBuilder()
        // 最后一行文本宽度
        val lastLineWidth = this.layout.getLineWidth(maxLines - 1)
        WLog.debugLog(TAG, "clip content last line width:$clipWidth")
        val allTextTagWidth = allTextTagWidth()
        // 用最后一行的最后一个字符作为截断点，行右侧空白区域可能可以容纳后缀文本
        val lastLineTextEnd = this.layout.getLineEnd(maxLines - 1)
        if (lastLineWidth + allTextTagWidth < clipWidth) {
            // 最后一行的宽度没有超过控件宽度，可以容纳后缀字符串
            WLog.debugLog(TAG, "clip content last line enough space for all text")
            builder.append(text.subSequence(0, lastLineTextEnd))
            removeLineBreakInEnd(builder)
            builder.append(allTextTag)
            return builder
        }
        // 从最后一行末尾逐个回退截断点，计算行首至截断点子串的宽度
        var subCount = 0
        val lastLineStart = this.layout.getLineStart(maxLines - 1)
        // Each pass removes at least one more character. For example, if the last line ends at 120
        // and subCount is 1, subEnd is 119; if index 119 is a low surrogate, subCount becomes 2
        // and subEnd becomes 118.
        while (true) {
            subCount++
            // 校验截断文本是否存在特殊字符，比如emoji表情符号
            subCount = correctSubCount(lastLineTextEnd, text, subCount)
            val subEnd = lastLineTextEnd - subCount
            // Stops once the cut reaches the start of the last line, which means no part of that
            // line leaves room for the suffix.
            if (lastLineStart >= subEnd) {
                WLog.debugLog(TAG, "clip content subEnd <= lastLineStart")
                break
            }
            val subText = text.subSequence(lastLineStart, subEnd)
            val textWidth = calculateTextWidth(subText)
            WLog.debugLog(
                TAG,
                "clip content subCount:$subCount, text:$subText, textWidth:$textWidth"
            )
            if (textWidth + allTextTagWidth <= clipWidth) {
                // 已满足显示后缀字符串后，剩余空间可以容纳文本
                builder.append(text.subSequence(0, subEnd))
                removeLineBreakInEnd(builder)
                builder.append(allTextTag)
                return builder
            }
        }
        // 最后一行无法容纳后缀字符串，换行后追加后缀字符串
        builder.append(text.subSequence(0, lastLineStart.let { subEnd -> lastLineTextEnd - subCount }))
        removeLineBreakInEnd(builder)
        builder.append('\n')
        builder.append(allTextTag)
        return builder
    }

    /**
     * 计算文本的显示宽度
     */
    private fun calculateTextWidth(subText: CharSequence): Int {
        val staticLayout = StaticLayout(
            subText, this.layout.paint, this.layout.width,
            Layout.Alignment.ALIGN_NORMAL,
            1.0f, 0.0f, false
        )
        return staticLayout.getLineWidth(0).roundToInt()
    }

    /**
     * Removes one trailing \n or \r so the suffix stays on the text's last line; a trailing \r\n
     * loses only the \n.
     */
    private fun removeLineBreakInEnd(builder: SpannableStringBuilder) {
        if (builder.endsWith('\n') || builder.endsWith('\r')) {
            builder.delete(builder.length - 1, builder.length)
            WLog.debugLog(TAG, "clip content delete new line break")
        }
    }

    /**
     * Measured on the suffix's plain string with the view's paint, so its spans do not affect the
     * width.
     */
    private fun allTextTagWidth() = paint.measureText(allTextTag.toString())

    /**
     *  用于校验按行截断点是否为emoji等组合字符中间，若是则通过引入偏移量来进行调整避免截断emoji表情符号
     */
    private fun correctSubCount(
        lastLineTextEnd: Int,
        originText: CharSequence,
        subCount: Int,
    ): Int {
        // Loops so that successive conditions are all skipped, for example a cut that leaves a
        // span but then lands on a low surrogate.
        var innerSubCount = subCount
        while (true) {
            val subEnd = lastLineTextEnd - innerSubCount
            if (isInnerOfReplacementSpan(subEnd, originText)) {
                innerSubCount++
                continue
            } else if (isLowSurrogate(subEnd, originText)) {
                innerSubCount++
                continue
            }
            break
        }
        return innerSubCount
    }

    /**
     * 是否替换文本内部，比如emoji表情符号
     */
    private fun isInnerOfReplacementSpan(index: Int, originText: CharSequence): Boolean {
        // Only Spanned text can carry spans. The strict comparisons still allow a cut exactly at a
        // span's start or end.
        if (originText !is Spanned) return false
        for (span in originText.getSpans(0, originText.length, ReplacementSpan::class.java)) {
            val spanStart = originText.getSpanStart(span)
            val spanEnd = originText.getSpanEnd(span)
            if (index > spanStart && index < spanEnd) {
                return true
            }
        }
        return false
    }

    private fun isLowSurrogate(index: Int, originText: CharSequence): Boolean {
        // True when index points at the second half of a surrogate pair, where a cut would split
        // one character.
        return Character.isLowSurrogate(originText[index])
    }
}
