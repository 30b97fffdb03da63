/*
 * Turns a core chat message into the plain text shown as its chat-list summary and as its copy
 * text, and picks the mention label for a chat row. Summaries branch first on recall state, then
 * on content type, and build their text from string resources in the application context. Text
 * content goes through the highlight manager, and rich text goes through a shared merge helper.
 * Anything not handled here goes to the parent formatter. The private constructor leaves the
 * lazily built companion instance as the only shared formatter.
 */
package com.velberia.kim.message.ext.p.message.transformer

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.TextView

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreNotice
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.kit.api.customService
import com.velberia.kim.kit.api.KIMMsgExtCustomService
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.message.model.KLanFileMessage
import com.velberia.kim.kit.transformer.KIMChatItemNotice
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.span.KAtNameClickSpan
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.utils.span.KCopyUtil
import com.velberia.kim.message.ext.p.chat.cell.AssistantBoxItem
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog

class KCustomChatSummaryFormatter private constructor() : KIMChatSummaryFormatter() {

    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        // A recalled message is summarised even without content. A null message, or one with
        // neither content nor recall state, falls through to the empty string at the bottom.
        if (message != null && (message.content != null || message.isRecall())) {
            val context = WAppRuntime.getApplication()
            if (message.isRecall()) {
                // 撤回消息
                val assumerId = message.assumeId //正在处理或已处理这消息的客服id
                val customService = message.customService() // 会话客服信息
                val opUser = message.recallInfo()?.recallOptUser
                    ?: message.senderUid // 操作人 （recallOptUser 为空时，取senderUid）
                val operatorName =
                    getOperatorName(context, assumerId!!, customService, message.chatId, opUser)
                return context.getString(
                    R.string.kim_ui_chat_list_summary_recall_message,
                    operatorName
                )
            } else {
                val content = message.content
                return when (content) {
                    is KIMCoreTextMessage -> {
                        val compose = content.text ?: ""
                        // Empty text with no ext data returns at once and skips the highlight
                        // pass; empty text with ext data still goes through handleContent.
                        if (compose.isEmpty() && message.ext.isNullOrEmpty()) {
                            return compose
                        }
                        // Any exception from the highlight pass is logged, and the raw text
                        // becomes the summary.
                        return try {
                            handleContent(context, compose, message)
                        } catch (e: Exception) {
                            WLog.logError("blockingGetFormattedChatSummary error:${e.message}")
                            compose
                        }
                    }

                    is KIMCoreImageMessage -> {
                        context.getString(R.string.kim_ui_chat_list_summary_image)
                    }

                    is KIMCoreVideoMessage -> {
                        context.getString(R.string.kim_ui_chat_list_summary_video)
                    }

                    is KIMCoreVoiceMessage -> {
                        context.getString(R.string.kim_ui_chat_list_summary_voice)
                    }

                    is KIMCoreFileMessage -> {
                        val fileName = content.name ?: ""
                        // The resource is a format pattern that takes the file name as its
                        // argument; a null name fills in an empty string.
                        val format = context.getString(R.string.kim_ui_chat_list_summary_file)
                        String.format(format, fileName)
                    }

                    is KIMCoreMergeForwardMessage -> {
                        context.getString(R.string.kim_ui_chat_list_summary_merge_message)
                    }

                    is KIMCorePicTextMessage -> {
                        // 富文本
                        mergeRichTextMessageSummary(context, content)
                    }

                    is KLanFileMessage -> {
                        context.getString(R.string.kim_ui_chat_list_summary_lan_unknow)
                    }

                    else -> {
                        // Content types not matched above fall back to the parent formatter.
                        super.blockingGetFormattedChatSummary(message)
                    }
                }
            }
        }
        return ""
    }

    /**
     * After highlighting, each at-name span flagged outside loses its first character: a span at
     * index 0 has it deleted, and a later span has it replaced by a space. For example, outside
     * spans at 0 and 6 in a 12-character text give an 11-character result in which the character
     * formerly at index 6 is a space. With no such spans, or a non-Spannable result, the raw text
     * is returned.
     */
    private fun handleContent(context: Context, compose: String, message: KIMCoreMessage): String {
        val highlightText = KMsgHighlightManager.instance.updateHighlight(
            compose, TextView(context), message,
            KMsgHighlightManager.Params().apply {
                needDecorate = false
            }
        )
        if (highlightText is Spannable) {
            val spans =
                highlightText.getSpans(0, compose.length, KAtNameClickSpan::class.java)
            if (spans.isNotEmpty()) {
                // Edits go on a copy, and each span start is read from that copy, so positions
                // stay correct after an earlier deletion shifts the text.
                val spannable = SpannableStringBuilder(highlightText)
                for (span in spans) {
                    if (span.outside) {
                        val spanStart = spannable.getSpanStart(span)
                        if (spanStart > 0) {
                            spannable.replace(spanStart, spanStart + 1, " ")
                        } else if (spanStart == 0) {
                            spannable.delete(spanStart, spanStart + 1)
                        }
                    }
                }
                return spannable.toString()
            }
        }
        return compose
    }

    /**
     * 获取 message 的复制文案
     * KIMCoreTextMessage 按 SUMMARY 场景高亮后取复制文本； KIMCorePicTextMessage 合并富文本； 其他交给父类处理
     */
    override fun getMsgCopyText(message: KIMCoreMessage?): String {
        message ?: return ""
        val context = WAppRuntime.getApplication()
        return when (val content = message.content) {
            is KIMCoreTextMessage -> {
                val compose = content.text ?: ""
                // Unlike the summary path, this highlight call has no try/catch around it, so its
                // exceptions reach the caller.
                val highlightText = KMsgHighlightManager.instance.updateHighlight(
                    compose, TextView(context), message,
                    scene = KMsgHighlightManager.Scene.SUMMARY.name
                )
                KCopyUtil.replaceText(highlightText).toString()
            }

            is KIMCorePicTextMessage -> {
                // 富文本
                mergeRichTextMessageSummary(context, content)
            }

            else -> {
                super.getMsgCopyText(message)
            }
        }
    }

    /**
     * Only notices sharing the newest time are checked. If any of them is a kim-mention, the label
     * depends on the noticeTarget of the first sorted notice, not of the mention itself: 1 gives
     * the bracketed at-all label with a colour, and anything else gives the at-someone label. For
     * example, a mention at time 3 and another notice at time 7 leave only the time-7 notice, so
     * the parent decides. A null or empty list also goes to the parent.
     */
    override fun getChatNotice(
        chatItem: KChatListItem,
        notices: List<KIMCoreNotice>?
    ): KIMChatItemNotice? {
        val sortedNotice = notices?.sortedByDescending { it.time }
        val notice = sortedNotice?.firstOrNull()
        val time = notice?.time ?: 0L
        val sameTimeNotices = notices?.filter { it.time == time }
        if (sameTimeNotices != null) {
            for (it in sameTimeNotices) {
                if (it.noticeType == "kim-mention") {
                    if (notice?.noticeTarget == 1) {
                        val name = WResourcesUtil.getString(
                            R.string.kim_ui_chat_list_strong_hit_at_all
                        )
                        return KIMChatItemNotice(
                            "[$name]", getNoticeColorRelation(chatItem)
                        )
                    } else {
                        val name = WResourcesUtil.getString(
                            R.string.kim_ui_chat_list_strong_hit_at_someone
                        )
                        return KIMChatItemNotice(
                            name
                        )
                    }
                }
            }
        }
        return super.getChatNotice(chatItem, notices)
    }

    /**
     * Assistant box rows are checked first and always get the tertiary colour. Chat rows get it
     * only when at-all is undisturbed, and a null result passes no colour.
     */
    private fun getNoticeColorRelation(chatItem: KChatListItem): Int? {
        return when (chatItem) {
            is AssistantBoxItem -> {
                R.color.kd_color_text_tertiary
            }

            is BaseChatItem -> {
                if (chatItem.item.chat.isAtAllUnDisturb()) R.color.kd_color_text_tertiary else null
            }

            else -> {
                null
            }
        }
    }

    /**
     * An empty assumer id is replaced by the current user id, and a matching acting user gets the
     * "you" string. Any other user is shown by the custom service name when a service exists, else
     * by the group member's display name, with a missing name giving "". For example, with an
     * empty assumer id and current user u1, a recall by u1 reads as "you".
     */
    private fun getOperatorName(
        context: Context,
        assumerId: String,
        customService: KIMMsgExtCustomService?,
        chatId: String,
        uid: String
    ): String {
        // 客服 id 为空时取当前用户 id
        val operatorId = assumerId.ifEmpty {
            KIMCore.instance().userId
        }
        return if (uid == operatorId) {
            context.getString(R.string.general_you)
        } else {
            val groupMember =
                KIMGroupMemberManager.instance.getGroupMemberCache(
                    chatId,
                    uid
                )
            if (customService != null) customService.name ?: "" else groupMember.displayName() ?: ""
        }
    }

    /**
     * 合并富文本中的 message
     */
    private fun mergeRichTextMessageSummary(
        context: Context,
        content: KIMCorePicTextMessage
    ): String {
        // Items are appended in order with no separator. Text wins over image, an emoji-tagged
        // image adds the expression label, any other image adds the image label, and an item with
        // neither adds nothing. For example, "hi", an emoji and a photo give "hi" followed by the
        // two labels.
        val sb = StringBuilder()
        content.picTextMessageItemList.forEach { msg ->
            val textMsg = msg.textMessage
            if (textMsg != null) {
                val text = textMsg.text ?: ""
                sb.append(text)
            } else {
                msg.imageMessage?.let { imgMsg ->
                    if (imgMsg.tag == "emoji") {
                        sb.append(context.getString(R.string.kim_ui_chat_list_summary_expression))
                    } else {
                        sb.append(context.getString(R.string.kim_ui_chat_list_summary_image))
                    }
                }
            }
        }

        return sb.toString()
    }

    companion object {
        /**
         * Built on first access; Kotlin's default lazy delegate is synchronized, so every caller
         * shares one instance.
         */
        @JvmStatic
        val instance: KCustomChatSummaryFormatter by lazy {
            KCustomChatSummaryFormatter()
        }
    }
}
