/*
 * Builds chat-list summaries and copy text for new_tmp messages, and defers to the base formatter
 * for null, recalled or other messages. The summary is the title, or the body when the title is
 * empty. For doc-assistant messages, the highlights parsed from the message ext are used first to
 * insert a document marker before each @-mentioned document and then to strip the file extensions.
 * Copy text prefers the link: the Android platform URL if present, otherwise the plain URL. Each
 * step catches and logs its own errors and falls back to the text it already had.
 */
package com.velberia.kim.kit.message.ext.message

import android.text.TextUtils
import android.util.Log
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.message.model.NewTmpNotifierMsg
import com.velberia.kim.kit.message.ext.message.model.NewTmpTaskMsg
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.kit.ui.span.data.KChatMsgExtraContent
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.XZFileUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.KHighlight
import kotlin.math.max
import kotlin.math.min

/**
 * Describe:  new_tmp自定义消息会话摘要（智能通知、文档助手）
 *
 */
class KNewTmpNotifySummaryFormatter : KIMChatSummaryFormatter() {

    companion object {
        // @文档
        const val AT_TYPE_DOC = 2
    }

    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        if (message != null && !message.isRecall() && MessageUtil.isNewTmpMessage(message)) {
            /*
            new_tmp 标题为 title 字段，当为空时取 body_content
             */
            var msg: NewTmpTaskMsg? = message.content as? NewTmpTaskMsg ?: MessageUtil.getNewTmpTaskMsg(message)
            // Content that is already a NewTmpTaskMsg is used directly; otherwise it is parsed
            // from the message. If both give null, the text is null and the summary is empty.
            var text = msg?.title
            if (TextUtils.isEmpty(text)) {
                text = msg?.bodyContent
            }
            try {
                // 文档助手
                if (msg?.isDrive == true) {
                    val centent = WJsonUtil.fromJson(message.ext, KChatMsgExtraContent::class.java)
                    val highlights = centent?.ext?.highlights
                    // A null text becomes empty here. Each helper returns its input when it fails,
                    // so the summary falls back to the unmarked text.
                    text = buildDocAssistantMsgContent(text ?: "", highlights)
                    text = removeFileExt(text, highlights)
                    return text
                }
            } catch (e: Throwable) {
                WLog.logError("KNewTmpNotifySummaryFormatter", Log.getStackTraceString(e))
            }
            // If reading ext throws, the title or body text is returned unchanged.
            return text ?: ""
        }
        return super.blockingGetFormattedChatSummary(message)
    }

    /**
     * 在被@的文档名前插入‘文档’标记
     * 处理的数据是 @了文档
     */
    private fun buildDocAssistantMsgContent(lastMsgText: String, data: List<KHighlight>?): String {
        try {
            if (data.isNullOrEmpty()) {
                return lastMsgText
            }
            val sb = StringBuilder(lastMsgText)
            val hintDocStr = WResourcesUtil.getString(R.string.kim_ui_chat_list_summary_doc_placeholder)
            // lastIndex is the end of the last marked name in the builder, so each later highlight
            // is placed no earlier than that point.
            var lastIndex = 0
            var fileName = ""

            data.forEach {
                val spanIndexes = it.spanIndexes
                if (!spanIndexes.isNullOrEmpty() && spanIndexes.size >= 2) {
                    // The two span indexes may come in either order, and the smaller one is taken
                    // as the start. A negative start skips the highlight.
                    var minIndex = min(spanIndexes[0], spanIndexes[1])

                    if (minIndex >= 0) {
                        // The start is clamped between lastIndex and the original text length. For
                        // example, start 5 with lastIndex 12 gives 12, and start 40 with a text of
                        // length 30 gives 30.
                        minIndex = min(max(minIndex, lastIndex), lastMsgText.length)
                        // 去掉后缀, text 是带后缀的
                        val text = it.text
                        if (!text.isNullOrEmpty() && text.contains(".")) {
                            // For "plan.v2.docx" the name becomes "plan.v2". A text without a dot
                            // keeps the fileName left by an earlier highlight.
                            fileName = text.substring(0, text.lastIndexOf("."))
                            val lastString = sb.substring(minIndex)
                            //寻找起始对应的 文件名 的下标
                            var index = lastString.indexOf(fileName)
                            if (index >= 0) {
                                // The first match of the name at or after the start becomes the
                                // insertion point. For example, a match 3 characters past start 12
                                // gives 15.
                                minIndex = max(0, min(index + minIndex, sb.length))
                            }
                        }
                        // Only @document highlights get a marker; other types insert nothing and
                        // do not move lastIndex.
                        when (it.type) {
                            AT_TYPE_DOC -> {  //@文档
                                sb.insert(minIndex, hintDocStr, 0, hintDocStr.length)
                                val index1 = minIndex + hintDocStr.length
                                // The next search starts after the marker and the name. For
                                // example, inserting at 15 with a 4-character marker and a
                                // 7-character name gives 26.
                                lastIndex = index1 + fileName.length
                            }
                        }
                    }
                }
            }

            return sb.toString()
        } catch (e: Throwable) {
            WLog.logError("KNewTmpNotifySummaryFormatter", Log.getStackTraceString(e))
        }

        // Any exception returns the original text and drops all partial insertions.
        return lastMsgText
    }

    private fun removeFileExt(lastMsgText: String, highlights: List<KHighlight>?): String {
        try {
            if (highlights.isNullOrEmpty()) {
                return lastMsgText
            }

            var resultText = lastMsgText

            highlights.forEach {
                val text = it.text ?: return@forEach
                if (text.isEmpty()) {
                    return@forEach
                }
                val ext: String? = XZFileUtil.getExtension(text)
                if (it.type == AT_TYPE_DOC && !ext.isNullOrEmpty()) {
                    // replace acts on every occurrence in the text, not just the highlighted span.
                    resultText = resultText.replace(text, text.removeSuffix(ext))
                }
            }

            return resultText
        } catch (e: Throwable) {
            WLog.logError("KNewTmpNotifySummaryFormatter", Log.getStackTraceString(e))
        }

        return lastMsgText
    }


    override fun getMsgCopyText(message: KIMCoreMessage?): String {
        if (message != null && !message.isRecall() && MessageUtil.isNewTmpMessage(message)) {
            // 有链接时复制链接地址
            val titleMsg = MessageUtil.getNewTmpTaskMsg(message)
            // Content that is a NewTmpTaskMsg is preferred over the parsed one. With no href, copy
            // falls back to the base text.
            var customizeMessage = message.content as? NewTmpTaskMsg ?: titleMsg
            customizeMessage?.href?.let {
                return getPlatFormUrl(it)
            }
        }
        return super.getMsgCopyText(message)
    }

    private fun getPlatFormUrl(href: NewTmpNotifierMsg.NewTmpHref): String {
        var plateFromKey = ""
        // A null or empty Android platform URL falls back to href.url.
        plateFromKey = if (null != href.platformUrl) {
            val testAndroid = href.platformUrl.android
            if (!testAndroid.isNullOrEmpty()) {
                testAndroid
            } else {
                href.url
            }
        } else {
            href.url
        }

        return plateFromKey
    }
}
