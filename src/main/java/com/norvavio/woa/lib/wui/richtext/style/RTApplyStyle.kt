package com.norvavio.woa.lib.wui.richtext.style

import android.text.Editable
import android.text.Spannable
import com.norvavio.woa.lib.wui.richtext.spans.IRTSpan
import java.lang.reflect.ParameterizedType

/**
 * A toggle style (bold, italic, ...) made of one span class E. While selected, text typed into
 * the field gets E, joined to an E that touches it. Toggling with a range selected adds E over the
 * range or takes it off.
 */
abstract class RTApplyStyle<E : IRTSpan> : IRTStyle() {

    /**
     * Read from the direct subclass's type argument, as RTInsertStyle does.
     */
    @Suppress("UNCHECKED_CAST")
    private val clazzE: Class<E> =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<E>

    abstract fun newSpan(): E

    override var isSelected: Boolean
        get() = super.isSelected
        set(value) {
            super.isSelected = value
            selectBtn?.onSelect(value)
            // The field may not be attached yet when a controller first sets the state.
            val tv = try {
                textView
            } catch (e: UninitializedPropertyAccessException) {
                return
            }
            val editable = tv.editableText ?: return
            val start = tv.selectionStart
            val end = tv.selectionEnd
            if (start in 0 until end) {
                if (value) {
                    setSpan(editable, start, end)
                } else {
                    removeSpan(editable, start, end)
                }
            }
        }

    override fun applyStyle(editable: Editable, start: Int, end: Int) {
        // Only typed text (end > start) is styled or unstyled; deletions leave the spans as they are.
        if (end <= start) return
        if (isSelected) {
            setSpan(editable, start, end)
        } else {
            removeSpan(editable, start, end)
        }
    }

    /**
     * Covers [start, end) with one E, merged with any E that overlaps or touches the range.
     */
    private fun setSpan(editable: Editable, start: Int, end: Int) {
        var newStart = start
        var newEnd = end
        editable.getSpans(maxOf(0, start - 1), minOf(editable.length, end + 1), clazzE).forEach {
            newStart = minOf(newStart, editable.getSpanStart(it))
            newEnd = maxOf(newEnd, editable.getSpanEnd(it))
            editable.removeSpan(it)
        }
        editable.setSpan(newSpan(), newStart, newEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    /**
     * Takes E off [start, end); the parts of a span outside the range keep the style.
     */
    private fun removeSpan(editable: Editable, start: Int, end: Int) {
        editable.getSpans(start, end, clazzE).forEach {
            val spanStart = editable.getSpanStart(it)
            val spanEnd = editable.getSpanEnd(it)
            editable.removeSpan(it)
            if (spanStart < start) {
                editable.setSpan(newSpan(), spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            if (spanEnd > end) {
                editable.setSpan(newSpan(), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
    }
}
