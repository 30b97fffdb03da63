/*
 * Turns link highlights in message text into coloured, clickable spans and opens their URL when
 * tapped. Both public updateHighlight overloads pass their arguments to one private method. That
 * method puts a KLinkSpan over the highlight range and, when the highlight's JSON data carries a
 * url, also puts a KCopyReplaceUrlSpan over the same range. A tap goes to the caller's listener
 * first and only falls back to routing the URL when the listener does not consume it.
 */
package com.velberia.kim.sdk.webapp.extension.span

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.ui.span.KCopyReplaceUrlSpan
import com.velberia.kim.kit.ui.span.KHighlightClickSpan
import com.velberia.kim.kit.ui.span.KHighlightClickedListener
import com.velberia.kim.kit.ui.span.KMsgHighlightHandler
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.recognize.KHighlight

class KLinkHighlightHandler : KMsgHighlightHandler {
    override fun type(): Int {
        return 5
    }

    override fun decorateHighLight(
        source: Editable,
        textView: TextView,
        message: KIMCoreMessage?,
        scene: String,
    ) {
    }

    override fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        textView: TextView,
        message: KIMCoreMessage?,
        params: KMsgHighlightManager.Params,
        listener: KHighlightClickedListener?,
    ) {
        // Passes on the colour from params; the other overload passes null, which makes the
        // private method use the brand text colour.
        updateHighlight(
            source,
            highlight,
            textView,
            message,
            listener,
            params.scene,
            params.highlightColor,
        )
    }

    override fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        textView: TextView,
        message: KIMCoreMessage?,
        listener: KHighlightClickedListener?,
        scene: String,
    ) {
        updateHighlight(source, highlight, textView, message, listener, scene, null)
    }

    private fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        textView: TextView,
        message: KIMCoreMessage?,
        listener: KHighlightClickedListener?,
        scene: String,
        highlightColor: Int?,
    ) {
        // The span bounds come straight from the highlight, so both spans set below cover exactly
        // the same characters.
        val start = highlight.spanStart
        val end = highlight.spanEnd
        source.setSpan(
            KLinkSpan(
                highlight,
                highlightColor ?: WResourcesUtil.getColor(R.color.kd_color_text_brand),
                object : KHighlightClickSpan.OnClickListener {
                    override fun onClicked(widget: View, highlight: KHighlight) {
                        // 优先让调用方处理
                        if (listener?.onHighlightClicked(widget, highlight) == true) {
                            return
                        }
                        onLinkClicked(widget.context, highlight)
                    }
                }
            ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // If the data does not parse or has no url, only the clickable span is set and no copy
        // span is added.
        val linkData = WJsonUtil.fromJson(highlight.data, KLinkData::class.java)
        val url = linkData?.url
        if (url != null) {
            val oldLen = end - start
            var newUrl = url
            // If the link follows a non-space character, as in "see[link]", the copy text becomes
            // " url" so the URL does not join the word before it; the start > 0 check avoids
            // reading index -1 when the link opens the text.
            if (start > 0 && source[start - 1] != ' ') {
                newUrl = " $url"
            }
            // Given the length of the covered text (end - start) and the URL text, with the added
            // leading space when one was needed.
            source.setSpan(
                KCopyReplaceUrlSpan(oldLen, newUrl),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun getHighlightData(input: Spanned): MutableList<KHighlight>? {
        return null
    }

    /**
     * Parses the highlight data again on each tap and does nothing when there is no url; otherwise
     * it opens the url through UrlRouter with the view's context.
     */
    protected open fun onLinkClicked(context: Context, highlight: KHighlight) {
        val data = WJsonUtil.fromJson(highlight.data, KLinkData::class.java)
        val url = data?.url
        if (url != null) {
            UrlRouter.with(context).url(url).start()
        }
    }
}
