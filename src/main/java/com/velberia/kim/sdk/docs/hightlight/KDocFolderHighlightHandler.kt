/*
 * Turns folder highlights in message text into coloured clickable spans, then puts a tinted folder
 * icon before each one. Both public updateHighlight overloads lead into one private overload. That
 * overload covers the highlight range with a KAtDocFolderSpan and sends its clicks to the caller's
 * listener first and to openLink otherwise. decorateHighLight runs afterwards on the finished
 * Editable and puts an icon before each of those spans. Each span's textColor links the two steps:
 * it colours the text and also tints the icon.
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

/**
 * @Description: 文件夹高亮消息
 */
class KDocFolderHighlightHandler : KDocBaseHighlightHandler() {

    companion object {
        /**
         * This single character is inserted before each folder span and covered by the image span,
         * so the text grows by one character per icon.
         */
        private const val TAG_FOLDER_PLACEHOLDER = "#"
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
        // Passes a null colour, so the private overload falls back to getHighlightTextColor for
        // this message and scene.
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
        // An explicit colour from params wins; the colour is derived from message and scene only
        // when that is null.
        val textColor = highlightColor ?: getHighlightTextColor(message, scene)
        source.setSpan(
            KAtDocFolderSpan(
                textColor, highlight,
                object : KHighlightClickSpan.OnClickListener {
                    override fun onClicked(widget: View, highlight: KHighlight) {
                        // If the listener returns true, the click is consumed and no link opens; a
                        // null listener or a false result opens the link.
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
        // Nothing happens if highlight.data does not parse into KDocsHighLight.Data or has no url;
        // the highlight text becomes the routed page's preTitle.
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
        val atDocSpans = source.getSpans(0, source.length, KAtDocFolderSpan::class.java)
        val iconSize = textView.context.resources.getDimensionPixelSize(R.dimen.kim_ui_doc_icon_size)
        val paddingHorizontal = WDisplayUtil.dip2px(2f)
        for (span in atDocSpans) {
            val drawable = ContextCompat.getDrawable(
                WAppRuntime.getApplication(),
                R.drawable.docs_ic_at_folded_blue
            )
            if (null != drawable) {
                drawable.setTint(span.textColor)
                drawable.setBounds(0, 0, iconSize, iconSize)
                val imageSpan = KNoCopyCenterImageSpan(drawable)
                imageSpan.setPaddingInHorizontal(paddingHorizontal)
                // The start is read for each span after earlier insertions, so it already includes
                // the characters added before it. The span's exclusive start moves past the
                // inserted character, which leaves the icon outside the span.
                val start = source.getSpanStart(span)
                // Running this again on the same text adds another placeholder and icon before
                // each span.
                source.insert(start, TAG_FOLDER_PLACEHOLDER)
                source.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        }
    }

    override fun getHighlightData(input: Spanned): List<KHighlight>? {
        // Returns null, so this handler extracts no highlights from the input text.
        return null
    }

    override fun type(): Int {
        return 7
    }
}
