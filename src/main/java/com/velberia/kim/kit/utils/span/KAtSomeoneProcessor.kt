/*
 * Inserts, restores and reads back @-mentions in an Editable, using KHighlight records whose
 * spanIndexes hold a [start, end) range. processAtSomeone writes "@name " at the cursor and
 * attaches a click span. The restore methods put spans back onto saved draft text once the range
 * still begins with "@". reEditAtSomeoneDraft first shifts saved indexes by an offset.
 * getMentionList, getMentionData and isMentionAll read the spans back, with id "-1" meaning
 * everyone, and outside mentions also get an icon span over their first character.
 */
package com.velberia.kim.kit.utils.span

import android.text.Editable
import android.text.Spanned
import android.util.Log
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.velberia.kim.expand.R
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.ui.span.CenterImageSpan
import com.velberia.kim.kit.ui.span.KAtAllSpan
import com.velberia.kim.kit.ui.span.KAtNameClickSpan
import com.velberia.kim.kit.ui.span.KHighlightClickSpan
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.KHighlight
import com.norvavio.woa.lib.wui.recognize.KHighlightData

object KAtSomeoneProcessor {

    const val AT_CN = "＠"
    const val AT = "@"
    const val SPACE = " "

    /**
     * Shifts each highlight's saved range by original, then restores spans for the whole list.
     */
    @JvmStatic
    fun reEditAtSomeoneDraft(
        original: Int,
        input: EditText?,
        highlight: List<KHighlight>?
    ) {
        if (null != highlight) {
            for (hl in highlight) {
                val editable = input?.text
                val indexes = hl.spanIndexes
                // A malformed or out-of-range highlight returns from the whole method, so later
                // highlights are not shifted and restoreAtSomeoneDraft is never reached.
                if (null == indexes || indexes.size < 2) {
                    return
                }
                if (null == editable || editable.isEmpty()) {
                    return
                }
                val min = indexes[0].coerceAtMost(indexes[1])
                val max = indexes[0].coerceAtLeast(indexes[1])
                if (min < 0 || max < 0) {
                    return
                }
                val newMin = min + original
                val newMax = max + original + 1

                if (newMin > editable.length || newMax > editable.length) {
                    return
                }
                // The highlight is rewritten only when the last character of the shifted range is
                // a space. Example: indexes [2, 7] with original 5 give the range [7, 13), and the
                // character at 12 is checked. Otherwise the old indexes are kept.
                val maxLetter = editable.subSequence(newMax - 1, newMax).toString()
                if (maxLetter == SPACE) {
                    hl.spanIndexes = listOf(newMin, newMax)
                }
            }
        }
        restoreAtSomeoneDraft(input?.text, highlight)
    }

    @JvmStatic
    fun restoreAtSomeoneDraft(
        input: EditText?,
        highlight: List<KHighlight>?
    ) {
        restoreAtSomeoneDraft(input?.text, highlight)
    }

    @JvmStatic
    fun processAtSomeone(
        input: EditText?,
        content: String,
        userId: String,
        isMentionAll: Boolean
    ) {
        processAtSomeone(input, content, userId, isMentionAll, false, true)
    }

    fun processAtSomeone(
        input: EditText?,
        content: String,
        userId: String,
        isMentionAll: Boolean,
        outside: Boolean
    ) {
        processAtSomeone(input, content, userId, isMentionAll, outside, true)
    }

    @JvmStatic
    fun processAtSomeone(
        input: EditText?,
        content: String,
        userId: String,
        isMentionAll: Boolean,
        outside: Boolean,
        deletePreChar: Boolean
    ) {
        if (null == input) {
            return
        }
        val selectionEnd = input.selectionEnd
        // With deletePreChar, the one character before the cursor is removed first.
        if (selectionEnd >= 1 && deletePreChar) {
            input.text.delete(selectionEnd - 1, selectionEnd)
        }
        // The cursor is read again because the deletion moves it back by one.
        val selectionStart = input.selectionEnd
        val selectStart = selectionStart.coerceAtLeast(0)

        // Example: content "Ann" inserted at 4 gives "@Ann " over [4, 9), and those indexes are
        // saved in the highlight.
        val tmptext = "${AT}${content}${SPACE}"
        input.text.insert(selectStart, tmptext)
        val selectEnd = selectStart + (tmptext).length
        if (selectEnd > input.text.length) {
            return
        }
        val span = KHighlight()
        span.id = userId
        // Type 0 marks mention-all and 1 a single user; restoreAtSomeone maps type == 0 back to
        // mention-all the same way.
        span.type = if (isMentionAll) 0 else 1
        span.text = content
        span.spanIndexes = listOf(selectStart, selectEnd)
        val data = KHighlightData()
        data.outSide = outside
        span.data = WJsonUtil.toJson(data)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge outside the mention span.
        input.text.setSpan(
            createSpan(span, isMentionAll, outside),
            selectStart,
            selectEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (outside) {
            createOutSideSpan(input.text, selectStart, selectEnd)
        }
    }

    @JvmStatic
    fun restoreAtSomeoneDraft(
        editable: Editable?,
        highlight: List<KHighlight>?
    ) {
        if (highlight == null) {
            return
        }
        // An exception from one highlight, such as a JSON parse failure, stops the loop for the
        // remaining ones but is logged rather than thrown.
        runCatching {
            highlight.forEach { span ->
                restoreAtSomeone(editable, span)
            }
        }.onFailure {
            WLog.logError(javaClass.name, Log.getStackTraceString(it))
        }
    }

    @JvmStatic
    fun restoreAtSomeone(
        editable: Editable?,
        highlight: KHighlight
    ) {
        if (editable == null) {
            return
        }
        val indexes = highlight.spanIndexes
        if (null == indexes || indexes.size < 2) {
            return
        }
        if (editable.isEmpty()) {
            return
        }
        val min = indexes[0].coerceAtMost(indexes[1])
        val max = indexes[0].coerceAtLeast(indexes[1])
        // The end is clamped to the text length, the start is not
        val newMax = editable.length.coerceAtMost(max)

        if (min > editable.length || newMax > editable.length) {
            return
        }
        if (min < 0 || newMax < 0) {
            return
        }
        // The range must still begin with "@"; otherwise the saved indexes no longer line up and
        // no span is set.
        val maxLetter = editable.subSequence(min, newMax).toString()
        if (!maxLetter.startsWith(AT)) {
            return
        }
        // The outSide flag parsed from the highlight's JSON picks both the span's outside mode and
        // whether the icon is added.
        val data = WJsonUtil.fromJson<KHighlightData>(highlight.data, KHighlightData::class.java)
        editable.setSpan(
            createSpan(highlight, highlight.type == 0, data.outSide),
            min,
            newMax,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (data.outSide) {
            createOutSideSpan(editable, min, newMax)
        }
    }

    @JvmStatic
    fun getMentionList(input: Spanned): List<String> {
        return getMentionList(input, 0, input.length)
    }

    @JvmStatic
    fun getMentionList(input: Spanned, start: Int, end: Int): List<String> {
        // Single-user spans add their ids, skipping null, "-1" and outside ones, and the same user
        // can appear more than once. Any number of mention-all spans add one "-1" at the end.
        val mentionList = input.getSpans(start, end, KAtNameClickSpan::class.java)
            .filter {
                isNotNull(it.highlight.id) && it.highlight.id != "-1" && !it.outside
            }.map {
                it.highlight.id!!
            }.toMutableList()
        val mentionAllList = input.getSpans(start, end, KAtAllSpan::class.java)
        if (!mentionAllList.isNullOrEmpty()) {
            mentionList.add("-1")
        }
        return mentionList
    }

    /**
     * Writes each span's current position back into its KHighlight before serializing, so the JSON
     * carries indexes moved by later edits. This mutates the highlights the spans hold, and
     * single-user entries come before mention-all ones.
     */
    fun getMentionData(input: Spanned): String {
        val mentionList = input.getSpans(0, input.length, KAtNameClickSpan::class.java)
            .map {
                val highlight = it.highlight
                val spanStart = input.getSpanStart(it)
                val spanEnd = input.getSpanEnd(it)
                highlight.spanIndexes = listOf(spanStart, spanEnd)
                highlight
            }
        val mentionAllList = input.getSpans(0, input.length, KAtAllSpan::class.java)
            .map {
                val highlight = it.highlight
                val spanStart = input.getSpanStart(it)
                val spanEnd = input.getSpanEnd(it)
                highlight.spanIndexes = listOf(spanStart, spanEnd)
                highlight
            }
        return WJsonUtil.toJson(mentionList + mentionAllList)
    }

    @JvmStatic
    fun isMentionAll(input: Spanned): Boolean {
        // Unlike getMentionList, which counts any KAtAllSpan, this also requires the id to be
        // "-1".
        return input.getSpans(0, input.length, KAtAllSpan::class.java).any {
            isNotNull(it.highlight.id) && it.highlight.id == "-1"
        }
    }

    private fun createSpan(
        span: KHighlight,
        isMentionAll: Boolean,
        outside: Boolean
    ): KHighlightClickSpan {
        // Both kinds of span get the brand colour, but only the single-user span carries the
        // outside flag.
        val linkColor = WResourcesUtil.getColor(R.color.kd_color_text_brand)
        return if (isMentionAll) {
            KAtAllSpan(span, linkColor)
        } else {
            KAtNameClickSpan(span, linkColor, null).apply {
                this.outside = outside
            }
        }
    }

    private fun createOutSideSpan(editable: Editable, start: Int, end: Int) {
        if (start == -1 || end == -1) {
            return
        }
        val icon = ContextCompat.getDrawable(
            WAppRuntime.getApplication(),
            R.drawable.kim_ic_people_blue
        ) ?: return
        val size = WDisplayUtil.dip2px(16f)
        icon.setBounds(0, 0, size, size)
        val span = CenterImageSpan(icon).apply {
            setPaddingInHorizontal(WDisplayUtil.dip2px(3f))
        }
        // The icon covers only the first character of the mention, [start, start + 1). It is 16dp
        // square with 3dp horizontal padding.
        editable.setSpan(span, start, start.inc(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
