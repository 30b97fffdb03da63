/*
 * Renders card-link highlights in message text. Both public updateHighlight overloads lead to the
 * private one. In the list and detail scenes it sets a clickable KAtCardLinkSpan over the
 * highlight range. In every scene it adds a KDocCopyReplaceSpan when the highlight's JSON data has
 * a url. decorateHighLight then puts a tinted icon before each KAtCardLinkSpan it finds, so it
 * needs updateHighlight to have run on the same text. Clicks go to the caller's listener first and
 * otherwise open the url through UrlRouter.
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
 * 卡片链接高亮处理
 *
 */
class KCardLinkHighlightHandler : KDocBaseHighlightHandler() {

    companion object {
        /**
         * One character inserted before each card link, giving the icon span some text to cover.
         */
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
        // Passes params.highlightColor on as the color override.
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
        // Passes no color override, so the color is worked out from the message and scene.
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
        // An explicit color wins; otherwise the base class picks one by scene and by who sent the
        // message.
        val highlightTextColor = highlightColor ?: getHighlightTextColor(message, scene)
        // Only these two scenes get a clickable span; other scenes still get the copy span below.
        if (scene == KMsgHighlightManager.Scene.MESSAGE_LIST.name || scene == KMsgHighlightManager.Scene.DETAIL.name) {
            source.setSpan(
                KAtCardLinkSpan(
                    highlightTextColor,
                    highlight,
                    object : KHighlightClickSpan.OnClickListener {
                        override fun onClicked(widget: View, highlight: KHighlight) {
                            // A listener returning true consumes the click; false, or a null
                            // listener, falls through to opening the document.
                            if (listener?.onHighlightClicked(widget, highlight) == true) {
                                return
                            }
                            openDoc(widget, highlight)
                        }
                    }
                ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // A null parse result or a missing url means no copy span is added.
        val docsHighLightData = WJsonUtil.fromJson(highlight.data, KDocsHighLight.Data::class.java)
        docsHighLightData?.url?.let { url ->
            val copyUrl = WpsUrlUtil.replacePlaceholder(url)
            // Covers the same range as the click span. It is given the range length (a highlight
            // from 4 to 10 gives 6) and the url with placeholders replaced.
            source.setSpan(
                KDocCopyReplaceSpan(end - start, copyUrl),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Opens the url from the highlight data as stored, with no placeholder replacement, and passes
     * the highlight text as preTitle. Nothing happens when there is no url.
     */
    internal fun openDoc(widget: View, highlight: KHighlight) {
        val docsHighLightData =
            WJsonUtil.fromJson(highlight.data, KDocsHighLight.Data::class.java)
        docsHighLightData?.url?.let { url ->
            val params = UrlRouter.Params()
            params.preTitle = highlight.text
            UrlRouter.with(widget.context)
                .url(url)
                .setParams(params)
                .start()
        }
    }

    override fun decorateHighLight(
        source: Editable,
        textView: TextView,
        message: KIMCoreMessage?,
        scene: String
    ) {
        if (scene == KMsgHighlightManager.Scene.SUMMARY.name) {
            // 摘要部分中，文件链接直接显示为普通文本。
            return
        }
        // Only click spans are read, so ranges that got just a copy span get no icon.
        val docsSpans = source.getSpans(0, source.length, KAtCardLinkSpan::class.java)
        // The self-sent icon variant applies only to the user's own messages in the message list.
        val isSelf =
            scene == KMsgHighlightManager.Scene.MESSAGE_LIST.name && message != null && message.isMine()
        val iconSize =
            textView.context.resources.getDimensionPixelSize(R.dimen.kim_ui_doc_icon_size)
        // Two dip of side padding in the message list, none in other scenes.
        val iconPad =
            if (scene == KMsgHighlightManager.Scene.MESSAGE_LIST.name) WDisplayUtil.dip2px(2f) else 0
        docsSpans.forEach { span ->
            val drawable = ContextCompat.getDrawable(
                WAppRuntime.getApplication(),
                ImageUtils.getTypeImageRes("cardLink", isSelf)
            )?.apply {
                // The icon takes the color of the link text it precedes.
                setTint(span.textColor)
                setBounds(0, 0, iconSize, iconSize)
            }
            // 没有获取到图片文件，则不现实此标签
            drawable ?: return@forEach
            val imageDocIconSpan = KNoCopyCenterImageSpan(drawable).apply {
                setPaddingInHorizontal(iconPad)
            }
            // The start is read again for each span, so shifts from earlier inserts are accounted
            // for. The link span excludes its start, so the inserted character lands before it,
            // not inside it.
            val index = source.getSpanStart(span)
            val tag = TAG_DOCS_PLACEHOLDER
            source.insert(index, tag)
            source.setSpan(
                imageDocIconSpan, index, index + tag.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * This handler finds no card links in typed input and always returns null.
     */
    override fun getHighlightData(input: Spanned): MutableList<KHighlight>? {
        return null
    }

    override fun type(): Int {
        return 6
    }
}
