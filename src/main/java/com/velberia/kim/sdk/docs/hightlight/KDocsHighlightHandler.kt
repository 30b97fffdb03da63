/*
 * Renders document links in message text in three ways: a coloured clickable span in the message
 * list and detail scenes, a copy replacement span that carries the document url, and a file-type
 * icon before each clickable span. Both public updateHighlight overloads meet in one private
 * overload. It chooses the colour, adds the KAtDocSpan for the allowed scenes, and adds a
 * KDocCopyReplaceSpan whenever the data holds a url. decorateHighLight must run after those spans
 * exist, because it only looks for KAtDocSpan instances. It picks the icon from the highlight type
 * or the file extension, and from whether the message is the user's own.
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
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.span.KHighlightClickSpan
import com.velberia.kim.kit.ui.span.KHighlightClickedListener
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.ui.span.KNoCopyCenterImageSpan
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.hightlight.model.KDocsHighLight
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wui.recognize.KHighlight
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

/**
 * 用于处理KDocs文档的高亮消息
 */
class KDocsHighlightHandler : KDocBaseHighlightHandler() {

    companion object {
        private const val TAG_DOCS_PLACEHOLDER = "#"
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
        // Only these two scenes get a clickable span. In any other scene the text has no link
        // styling, and decorateHighLight later finds no span to put an icon on.
        if (scene == KMsgHighlightManager.Scene.MESSAGE_LIST.name || scene == KMsgHighlightManager.Scene.DETAIL.name) {
            source.setSpan(
                KAtDocSpan(
                    textColor,
                    highlight,
                    object : KHighlightClickSpan.OnClickListener {
                        override fun onClicked(widget: View, highlight: KHighlight) {
                            // The caller's listener can take the click by returning true;
                            // otherwise the document url is opened.
                            if (listener != null && listener.onHighlightClicked(
                                    widget,
                                    highlight
                                )
                            ) {
                                return
                            }
                            openDoc(widget, highlight)

                        }
                    }
                ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // This span is added in every scene, whether or not the clickable span was added. For a
        // highlight spanning 10 to 25, the copy span gets length 15 and the url as returned by
        // WpsUrlUtil.replacePlaceholder.
        WJsonUtil.fromJson(highlight.data, KDocsHighLight.Data::class.java)?.url?.let {
            val replaceUrl = WpsUrlUtil.replacePlaceholder(it)
            source.setSpan(
                KDocCopyReplaceSpan(end - start, replaceUrl),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }


    private fun openDoc(widget: View, highlight: KHighlight) {
        // No route starts if the data fails to parse or has no url; highlight.text is passed as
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
        if (scene == KMsgHighlightManager.Scene.SUMMARY.name) {
            return
        }
        val atDocSpans = source.getSpans(0, source.length, KAtDocSpan::class.java)
        val isInMessageList =
            scene == KMsgHighlightManager.Scene.MESSAGE_LIST.name && message != null

        // The !! is reached only when isInMessageList is true, and that already requires a
        // non-null message.
        val isMine = isInMessageList && message!!.isMine()
        val iconSize = textView.context.resources.getDimensionPixelSize(R.dimen.kim_ui_doc_icon_size)
        // Icons get 2dp of horizontal padding only in the message list scene; in other scenes they
        // have none.
        val paddingHorizontal =
            if (scene == KMsgHighlightManager.Scene.MESSAGE_LIST.name) WDisplayUtil.dip2px(2f) else 0
        for (span in atDocSpans) {
            val highlight = span.highlight
            val drawable = ContextCompat.getDrawable(
                WAppRuntime.getApplication(), ImageUtils.getFileTypeImageRes(
                    if (highlight.type == 6) "cardLink" else ImageUtils.getExt(
                        highlight.text
                    ), isMine
                )
            )
            if (null != drawable) {
                drawable.setTint(span.textColor)
                drawable.setBounds(0, 0, iconSize, iconSize)
                val imageSpan = KNoCopyCenterImageSpan(drawable)
                imageSpan.setPaddingInHorizontal(paddingHorizontal)
                // The start is read after earlier insertions, so it already counts the characters
                // added for preceding spans. The span's exclusive start moves past the new
                // character, so the icon stays outside the span.
                val start = source.getSpanStart(span)
                source.insert(start, TAG_DOCS_PLACEHOLDER)
                source.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        }
    }

    override fun getHighlightData(input: Spanned): List<KHighlight>? {
        return null
    }

    override fun type(): Int {
        return 2
    }
}
