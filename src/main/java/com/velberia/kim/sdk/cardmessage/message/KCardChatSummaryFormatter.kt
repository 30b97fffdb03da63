/*
 * Builds the chat-list summary and the copy text for card messages, and hands null, non-card or
 * recalled messages to the parent formatter. The summary follows a fixed priority. First comes a
 * non-support description from the card config's extra JSON, then a localized or plain abstract
 * from the message ext, then the header title and subtitle. After that comes the first element
 * that yields text, and last a generic string resource. The private helpers only feed the header
 * and element steps. Copy text is the card link's real URL, or empty.
 */
package com.velberia.kim.sdk.cardmessage.message

import android.text.TextUtils
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.summary.KMarkdownHandleUtil
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.language.currentLanguage
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.realUrl
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WLanguageUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wmarkdown.util.MarkdownContentUtil
import java.util.Locale

/**
 * 卡片消息摘要格式化器
 */
class KCardChatSummaryFormatter : KIMChatSummaryFormatter() {

    /**
     * Resolved on first use and then cached for the life of this formatter, so the ext lookup
     * keeps the language current at that moment; the non-support branch reads the locale afresh on
     * each call.
     */
    val locale: Locale by lazy { KIM.control.currentLanguage(WAppRuntime.getApplication()).toLocale() }

    /**
     * Blocking get the summary of the given message in format.
     *
     * @param message Message instance.
     */
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        val content = message?.content
        if (message == null || content !is KIMCoreCardMessage || message.isRecall()) {
            return super.blockingGetFormattedChatSummary(message)
        }
        
        // 不支持的卡片，直接用配置字段
        if (content.getConfig()?.extra != null) {
            // The extra JSON is parsed into KCardMsgConfig; a null result or a missing
            // nonSupportClient falls through to the ext step.
            val nonSupportClient = WJsonUtil.fromJson(
                content.getConfig()?.extra,
                KCardMsgConfig::class.java
            )?.nonSupportClient
            if (nonSupportClient?.isNotSupport() == true) {
                val cur = WLanguageUtil.getCurrentLocale(WAppRuntime.getApplication())
                // Looked up by language tag, e.g. "en-US"; when that key is absent or empty, the
                // plain describe text is used.
                var rst = nonSupportClient.describeI18n?.get(cur.toLanguageTag())
                if (TextUtils.isEmpty(rst)) {
                    rst = nonSupportClient.describe
                }
                // Even an empty result returns here, so an unsupported card never reaches the ext,
                // header or element fallbacks.
                return rst ?: ""
            }
        }

        if (message.ext.isNotEmpty()) {
            val chatMsgExtContent = WJsonUtil.fromJson(message.ext, ChatMsgExtContent::class.java)
            // Keyed by the cached locale's tag; if both the localized and plain abstracts are
            // empty, the header step runs next.
            var textI18n = chatMsgExtContent.i18NAbstractStr?.get(locale.toLanguageTag())
            if (textI18n.isNullOrEmpty()) {
                textI18n = chatMsgExtContent.abstractStr
            }
            if (!textI18n.isNullOrEmpty()) {
                return textI18n
            }
        }

        // 获取顶部概述
        val headerSummary = getHeadSummary(content.getHeader())
        // getHeadSummary returns non-null only when the title text is non-empty.
        if (headerSummary != null) {
            return headerSummary
        }

        // 获取内容
        val elementsSummary = getElementsSummary(content.getElementList())
        if (!elementsSummary.isNullOrEmpty()) {
            return elementsSummary
        }
        // Reached when no step above produced text.
        return WResourcesUtil.getString(R.string.kim_ui_card_messgae_summary)
    }

    /**
     * 获取顶部标题摘要
     */
    private fun getHeadSummary(header: CardMsg.CardMsgHeader?): String? {
        val title = header?.title?.content?.text
        if (title.isNullOrEmpty()) {
            return null
        }
        val subtitle = header?.subTitle?.content?.text

        // With subtitle "Q3" and title "Report", both go into a two-argument string resource;
        // without a subtitle, the title alone is used.
        val rst = if (subtitle.isNullOrEmpty()) {
            title
        } else {
            WAppRuntime.getApplication().getString(R.string.kim_ui_card_colon_1, title, subtitle)
        }

        return rst
    }

    /**
     * 获取内容摘要
     */
    private fun getElementsSummary(elements: List<CardMsg.CardMsgElement>?): String? {
        // The first element with a non-empty summary wins; e.g. for [img, text "hi"], img yields
        // null and "hi" is returned.
        elements?.forEach {
            val summary = getElementSummary(it)
            if (!summary.isNullOrEmpty()) {
                return summary
            }
        }

        // 所有的摘要均获取不到，则不通过summary特殊处理
        return null
    }

    /**
     * 获取指定元素的摘要
     */
    private fun getElementSummary(element: CardMsg.CardMsgElement): String? {
        // Only text, div, picText and note tags yield summaries, and div uses only its first
        // field.
        return when (element.tag) {
            "text" -> {
                getTextContentSummary(element.text?.content)
            }
            "div" -> {
                getTextContentSummary(element.div?.fields?.firstOrNull()?.content)
            }
            "picText" -> {
                getTextContentSummary(element.picText?.text)
            }
            "note" -> {
                // Concatenates the plainText children without a separator and skips markdown
                // children; an all-skipped note gives "", which the caller treats as no summary.
                element.note?.elements?.let {
                    val sb = StringBuilder()
                    it.forEach { ele ->
                        if ("text" == ele.tag) {
                            val cardMsgTextContent = ele.text?.content
                            if ("plainText" == cardMsgTextContent?.type) {
                                sb.append(ele.text.content.text ?: "")
                            }
                        }
                    }
                    return@let sb.toString()
                }
            }
            else -> null
        }
    }

    private fun getTextContentSummary(content: CardMsg.CardMsgTextContent?): String? {
        if (content == null) {
            return null
        }
        return when {
            "plainText" == content.type -> {
                content.text
            }
            "markdown" == content.type -> {
                // Null markdown text is treated as empty, pre-processed, then reduced to a plain
                // summary.
                MarkdownContentUtil.getMarkWonSummary(
                    KMarkdownHandleUtil.preHandleMD(content.text ?: "")
                )
            }
            else -> null
        }
    }

    override fun getMsgCopyText(message: KIMCoreMessage?): String {
        val content = message?.content
        if (message == null || content !is KIMCoreCardMessage || message.isRecall()) {
            return super.getMsgCopyText(message)
        }
        // Copy text is the link's real URL; a missing link or empty URL gives "".
        val ret = content.getLink()?.realUrl()
        return if (ret.isNullOrEmpty()) "" else ret
    }
}
