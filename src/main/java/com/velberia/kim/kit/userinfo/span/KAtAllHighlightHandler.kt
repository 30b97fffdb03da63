/*
 * Styles "@all" mentions inside message text. Both updateHighlight variants lay three spans over
 * the highlight's range: a KAtAllSpan carrying the chosen color, a StyleSpan, and an
 * AbsoluteSizeSpan taken from the chat list's messageAtTextFont. getHighlightData reads those
 * KAtAllSpans back out of styled text as KHighlight objects with their positions filled in. The
 * color depends on whether the message is the user's own and on the display scene. The
 * decorateHighLight hooks add nothing of their own.
 */
package com.velberia.kim.kit.userinfo.span

import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.widget.TextView
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.span.KAtAllSpan
import com.velberia.kim.kit.ui.span.KHighlightClickedListener
import com.velberia.kim.kit.ui.span.KMsgHighlightHandler
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.recognize.KHighlight

class KAtAllHighlightHandler : KMsgHighlightHandler {

    /**
     * Read once when the handler is built and used only for the @ colors. The font config is
     * looked up again on each updateHighlight call.
     */
    private val config = KIM.chatModule.chatMessageListConfig

    override fun type(): Int {
        return 0
    }

    /**
     * Params variant. A non-null params.highlightColor takes priority; otherwise the color comes
     * from getAtTextColor with params.scene.
     */
    override fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        textView: TextView,
        message: KIMCoreMessage?,
        params: KMsgHighlightManager.Params,
        listener: KHighlightClickedListener?
    ) {

        val spanStart = highlight.spanStart
        val spanEnd = highlight.spanEnd

        source.setSpan(
            KAtAllSpan(
                highlight,
                params.highlightColor
                    ?: getAtTextColor(textView, message, params.scene)
            ),
            spanStart,
            spanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // getDimension already returns pixels, and applyDimension with COMPLEX_UNIT_PX returns its
        // input unchanged, so this only truncates. For example, 15.6 px becomes 15, which
        // AbsoluteSizeSpan then treats as pixels.
        val chatMessageFont = KIM.chatModule.chatMessageListConfig.messageAtTextFont
        val textSize = chatMessageFont.textSize
        val finalSize = textView.resources.getDimension(textSize)
        val needTextSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, finalSize, textView.resources.displayMetrics
            ).toInt()

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading onto text typed at either edge
        // of the mention.
        source.setSpan(
            StyleSpan(chatMessageFont.textStyle),
            spanStart,
            spanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        source.setSpan(
            AbsoluteSizeSpan(needTextSize),
            spanStart,
            spanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Returns null only when the text has no KAtAllSpan at all. If spans exist but none has id
     * "-1", the result is an empty list.
     */
    override fun getHighlightData(input: Spanned): List<KHighlight>? {
        val spans = input.getSpans(0, input.length, KAtAllSpan::class.java)
        if (spans.isEmpty()) {
            return null
        }
        return spans
            .filter {
                it.highlight.id.isNotNull() && it.highlight.id == "-1"
            }
            .map { span ->
                val spanStart = input.getSpanStart(span)
                // Converts the exclusive span end to the index of the last character. A span over
                // [3, 8) records spanIndexes [3, 7].
                val spanEnd = input.getSpanEnd(span) - 1
                // Changes the KHighlight held by the span in place, so the same objects are handed
                // back to the caller.
                span.highlight.spanIndexes = listOf(spanStart, spanEnd)
                span.highlight
            }
    }

    /**
     * Scene-string variant. It has no color override, so the color always comes from
     * getAtTextColor.
     */
    override fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        textView: TextView,
        message: KIMCoreMessage?,
        listener: KHighlightClickedListener?,
        scene: String
    ) {

        val spanStart = highlight.spanStart
        val spanEnd = highlight.spanEnd

        source.setSpan(
            KAtAllSpan(
                highlight,
                getAtTextColor(textView, message, scene)
            ),
            spanStart,
            spanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val chatMessageFont = KIM.chatModule.chatMessageListConfig.messageAtTextFont
        val textSize = chatMessageFont.textSize
        val finalSize = textView.resources.getDimension(textSize)
        val needTextSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, finalSize, textView.resources.displayMetrics
            ).toInt()

        source.setSpan(
            StyleSpan(chatMessageFont.textStyle),
            spanStart,
            spanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        source.setSpan(
            AbsoluteSizeSpan(needTextSize),
            spanStart,
            spanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * No decoration is added for this overload.
     */
    override fun decorateHighLight(
        source: Editable,
        textView: TextView,
        message: KIMCoreMessage?,
        scene: String
    ) {
    }

    override fun decorateHighLight(
        editable: Editable,
        view: TextView,
        message: KIMCoreMessage?,
        params: KMsgHighlightManager.Params
    ) {
        // Passes straight to the interface's default implementation.
        super.decorateHighLight(editable, view, message, params)
    }

    /**
     * A null message gets the receive color. An own message gets the send color only outside the
     * DETAIL and SUMMARY scenes, so an own message shown in SUMMARY still uses the receive color.
     */
    protected fun getAtTextColor(
        textView: TextView,
        message: KIMCoreMessage?,
        scene: String
    ): Int {
        if (message == null) {
            return WResourcesUtil.getColor(config.messageAtTextColorReceive)
        } else {
            return if (message.isMine() && scene != KMsgHighlightManager.Scene.DETAIL.name && scene != KMsgHighlightManager.Scene.SUMMARY.name) {
                WResourcesUtil.getColor(config.messageAtTextColorSend)
            } else {
                WResourcesUtil.getColor(config.messageAtTextColorReceive)
            }
        }
    }
}
