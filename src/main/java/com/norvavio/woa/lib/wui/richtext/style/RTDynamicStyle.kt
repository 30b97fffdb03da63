package com.norvavio.woa.lib.wui.richtext.style

import android.text.Editable
import android.text.Spannable
import com.norvavio.woa.lib.wui.richtext.spans.RTDynamicSpan
import java.lang.reflect.ParameterizedType

/**
 * A style whose span carries a value (e.g. font size). While selected, typed text gets
 * newSpan(); text typed inside a span of another value is handed to changeSpanInsideStyle.
 * After a deletion the value of the span before the caret is passed to featureChangedHook.
 */
abstract class RTDynamicStyle<E : RTDynamicSpan<Int>> : IRTStyle() {

    @Suppress("UNCHECKED_CAST")
    private val clazzE: Class<E> =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<E>

    abstract fun newSpan(): E

    abstract fun newSpan(size: Int): E

    abstract fun changeSpanInsideStyle(editable: Editable?, start: Int, end: Int, existingSpan: E)

    abstract fun featureChangedHook(lastSpanFontSize: Int)

    override fun applyStyle(editable: Editable, start: Int, end: Int) {
        if (!isSelected) return
        if (end > start) {
            val existing = editable.getSpans(start, end, clazzE).firstOrNull()
            if (existing != null
                && editable.getSpanStart(existing) <= start && editable.getSpanEnd(existing) >= end
            ) {
                changeSpanInsideStyle(editable, start, end, existing)
            } else {
                editable.setSpan(newSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        } else if (start > 0) {
            editable.getSpans(start - 1, start, clazzE).lastOrNull()?.let {
                featureChangedHook(it.dynamicFeature)
            }
        }
    }

    /**
     * Gives [start, end) the value feature: spans of E over the range are cut back to the parts
     * outside it, which keep their own value.
     */
    fun applyNewStyle(editable: Editable, start: Int, end: Int, feature: Int) {
        editable.getSpans(start, end, clazzE).forEach {
            val spanStart = editable.getSpanStart(it)
            val spanEnd = editable.getSpanEnd(it)
            editable.removeSpan(it)
            if (spanStart < start) {
                editable.setSpan(newSpan(it.dynamicFeature), spanStart, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            if (spanEnd > end) {
                editable.setSpan(newSpan(it.dynamicFeature), end, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        editable.setSpan(newSpan(feature), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    }
}
