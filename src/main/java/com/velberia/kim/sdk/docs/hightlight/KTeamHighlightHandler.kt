/*
 * Turns team highlights in message text into coloured clickable spans, then puts a tinted team
 * icon in front of each one. Both public updateHighlight overloads delegate to a private one. It
 * covers the highlight range with a KAtTeamSpan whose clicks go to the caller's listener first and
 * to openLink otherwise. decorateHighLight must run afterwards, since it only finds KAtTeamSpan
 * instances, and it uses each span's textColor to tint the icon.
 */
package com.velberia.kim.sdk.docs.hightlight

import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.ui.span.KHighlightClickSpan
import com.velberia.kim.kit.ui.span.KHighlightClickedListener
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.ui.span.KNoCopyCenterImageSpan
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.hightlight.model.KDocsHighLight
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wui.recognize.KHighlight

class KTeamHighlightHandler : KDocBaseHighlightHandler() {

    companion object {
        /**
         * This character is inserted before each team span and covered by an image span, which
         * adds one character per icon.
         */
        private const val TAG_TEAM_PLACEHOLDER = "#"
    }

    override fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        textView: TextView,
        message: KIMCoreMessage?,
        params: KMsgHighlightManager.Params,
        listener: KHighlightClickedListener?
    ) {
        updateHighlight(
            source,
            highlight,
            textView,
            message,
            listener,
            params.scene,
            params.highlightColor
        )
    }

    override fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        textView: TextView,
        message: KIMCoreMessage?,
        listener: KHighlightClickedListener?,
        scene: String
    ) {
        // A null colour makes the private overload use getHighlightTextColor for this message and
        // scene.
        updateHighlight(source, highlight, textView, message, listener, scene, null)
    }

    private fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        textView: TextView,
        message: KIMCoreMessage?,
        listener: KHighlightClickedListener?,
        scene: String,
        highlightColor: Int?
    ) {
        val start = highlight.spanStart
        val end = highlight.spanEnd
        val textColor = highlightColor ?: getHighlightTextColor(message, scene)
        source.setSpan(
            KAtTeamSpan(
                textColor, highlight,
                object : KHighlightClickSpan.OnClickListener {
                    override fun onClicked(widget: View, highlight: KHighlight) {
                        // A true result from the listener consumes the click; otherwise the link
                        // opens.
                        if (listener != null && listener.onHighlightClicked(widget, highlight)) {
                            return
                        }
                        openLink(widget, highlight)
                    }
                }
            ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun openLink(widget: View, highlight: KHighlight) {
        // If the data does not parse or has no url, nothing is started; highlight.text becomes the
        // preTitle.
        WJsonUtil.fromJson(
            highlight.data,
            KDocsHighLight.Data::class.java
        )?.url?.let {
            val params = UrlRouter.Params()
            params.preTitle = highlight.text
            UrlRouter.with(widget.context)
                .url(it)
                .setParams(params)
                .start()
        }
    }

    override fun decorateHighLight(source: Editable, textView: TextView, message: KIMCoreMessage?, scene: String) {
        val atDocSpans = source.getSpans(0, source.length, KAtTeamSpan::class.java)
        val iconSize = textView.context.resources.getDimensionPixelSize(R.dimen.kim_ui_doc_icon_size)
        // The 2dp padding applies in every scene, not only in the message list.
        val paddingHorizontal = WDisplayUtil.dip2px(2f)
        for (span in atDocSpans) {
            val drawable = ContextCompat.getDrawable(
                WAppRuntime.getApplication(),
                R.drawable.kim_ui_ic_at_team_blue
            )
            if (null != drawable) {
                drawable.setTint(span.textColor)
                drawable.setBounds(0, 0, iconSize, iconSize)
                val imageSpan = KNoCopyCenterImageSpan(drawable)
                imageSpan.setPaddingInHorizontal(paddingHorizontal)
                // Each start is read after earlier insertions, so the offsets stay correct. The
                // span's exclusive start shifts past the inserted character, which keeps the icon
                // outside the clickable range.
                val start = source.getSpanStart(span)
                // Calling decorateHighLight twice on the same text inserts a second icon for each
                // span.
                source.insert(start, TAG_TEAM_PLACEHOLDER)
                source.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        }
    }

    override fun getHighlightData(input: Spanned): List<KHighlight>? {
        return null
    }

    override fun type(): Int {
        return 4
    }

}
