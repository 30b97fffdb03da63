/*
 * Keeps a current font size and applies it as size spans to the text view's selection, using the
 * dynamic-style base methods. onFontSizeChange stores the size, marks the style selected and
 * applies it to any non-empty selection. changeSpanInsideStyle re-applies only where an existing
 * span's size differs, and featureChangedHook lets the base replace the stored size.
 */
package com.norvavio.woa.lib.wui.richtext.style

import android.text.Editable
import com.norvavio.woa.lib.wui.richtext.spans.RTFontSizeSpan

/**
 * 字体大小样式
 *
 */
open class RTFontSizeStyle: RTDynamicStyle<RTFontSizeSpan>() {

    /**
     * Backs the isSelected getter; the setter only forwards to super, so only onFontSizeChange
     * sets this true.
     */
    private var mIsChecked = false
    private var mSize = 18

    override fun changeSpanInsideStyle(
        editable: Editable?,
        start: Int,
        end: Int,
        existingSpan: RTFontSizeSpan
    ) {
        editable ?: return
        // Equal sizes leave text untouched, e.g. span 18 with mSize 18.
        if (existingSpan.size != mSize) {
            applyNewStyle(editable, start, end, mSize)
        }
    }

    override fun newSpan(): RTFontSizeSpan = RTFontSizeSpan(mSize)

    override var isSelected: Boolean
        get() = mIsChecked
        set(value) {
            super.isSelected = value
        }

    fun onFontSizeChange(fontSize: Int) {
        mIsChecked = true
        mSize = fontSize

        val tv = textView
        val editable = tv.editableText
        val start = tv.selectionStart
        val end = tv.selectionEnd
        // With a collapsed cursor nothing is applied and only the stored size changes.
        if (end > start) {
            applyNewStyle(editable, start, end, mSize)
        }
    }

    override fun styleType(): String = "font_size"

    override fun featureChangedHook(lastSpanFontSize: Int) {
        mSize = lastSpanFontSize
    }

    companion object {
        private const val DEFAULT_FONT_SIZE = 18
    }

    override fun newSpan(size: Int): RTFontSizeSpan {
        return RTFontSizeSpan(size)
    }

}
