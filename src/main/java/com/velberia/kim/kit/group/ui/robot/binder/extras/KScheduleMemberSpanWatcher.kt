package com.velberia.kim.kit.group.ui.robot.binder.extras

import android.text.NoCopySpan
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import kotlin.math.abs

/**
 * 提醒内容里的值班人（KDutyAtMemberSpan）作为一个整体：光标或选区的端点落进某个值班人时，
 * 移到离它最近的那一端，不能停在值班人中间
 */
class KScheduleMemberSpanWatcher : SpanWatcher, NoCopySpan {
    private var selStart = 0
    private var selEnd = 0

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        if (what === Selection.SELECTION_END && selEnd != nstart) {
            selEnd = nstart
            val edge = nearestEdgeOutside(text, nstart) ?: return
            Selection.setSelection(text, Selection.getSelectionStart(text), edge)
        } else if (what === Selection.SELECTION_START && selStart != nstart) {
            selStart = nstart
            val edge = nearestEdgeOutside(text, nstart) ?: return
            Selection.setSelection(text, edge, Selection.getSelectionEnd(text))
        }
    }

    /**
     * position 在某个值班人内部时返回离它最近的端点，否则为 null
     */
    private fun nearestEdgeOutside(text: Spannable, position: Int): Int? {
        for (span in text.getSpans(position, position, KDutyAtMemberSpan::class.java)) {
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            if (position in (spanStart + 1) until spanEnd) {
                return if (abs(position - spanStart) < abs(spanEnd - position)) spanStart else spanEnd
            }
        }
        return null
    }

    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {}

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {}
}
