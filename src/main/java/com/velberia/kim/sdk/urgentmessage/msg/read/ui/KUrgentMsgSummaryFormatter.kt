/*
 * Customizes chat-list summaries for urgent messages, falling back to the superclass in every
 * other case. Before urgent-read messages it hides the sender name. It replaces the chat notice
 * with an urgent hint when a notice sharing the newest timestamp has type NOTICE_TYPE_FAST. It
 * renders urgent-read messages as a localized "already read" string holding the readers' display
 * names. The summary path parses the custom JSON into UrgentReadMsg, resolves names through a
 * blocking group-member lookup, and trims the trailing separator with getName.
 */
package com.velberia.kim.sdk.urgentmessage.msg.read.ui

import android.text.TextUtils
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreNotice
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.transformer.KIMChatItemNotice
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.msg.UrgentMsgUtil
import com.velberia.kim.sdk.urgentmessage.msg.read.model.UrgentReadMsg
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

class KUrgentMsgSummaryFormatter : KIMChatSummaryFormatter() {

    override fun needShowNameForLastMsg(lastMsg: KIMCoreMessage?): Boolean {
        if (UrgentMsgUtil.isUrgentReadMessage(lastMsg)) return false
        return super.needShowNameForLastMsg(lastMsg)
    }

    override fun getChatNotice(
        chatItem: KChatListItem,
        notices: List<KIMCoreNotice>?
    ): KIMChatItemNotice? {
        // Sorting only finds the newest time. The filter below then gathers every notice tied at
        // that time, so a fast notice wins even if the sort put another first. Example: times 5
        // (normal), 5 (fast), 3 give two latest notices, and the fast one yields the hint. A null
        // or empty list leaves latestNotice null and goes to super.
        val latestNotice = notices?.sortedByDescending {
            it.time
        }?.firstOrNull()
        if (latestNotice != null && notices != null) {
            val latestNotices = notices.filter {
                it.time == latestNotice.time
            }
            val fastNotice = latestNotices.firstOrNull {
                it.noticeType == NOTICE_TYPE_FAST
            }
            if (fastNotice != null) {
                val hintStr =
                    WResourcesUtil.getString(R.string.urgent_msg_hint)
                return KIMChatItemNotice(hintStr)
            }
        }
        return super.getChatNotice(chatItem, notices)
    }

    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        // 加急已读消息要特殊处理
        if (message != null && UrgentMsgUtil.isUrgentReadMessage(message)) {
            // A safe cast, so content of any other type gives null here instead of throwing.
            val content = message.content as? KIMCoreCustomizeMessage
            val urgentReadMsg =
                WJsonUtil.fromJson(content?.content, UrgentReadMsg::class.java)
            // If parsing or the finished list gives null, control drops to the superclass summary
            // below.
            if (urgentReadMsg != null) {
                val urgentReadList =
                    urgentReadMsg.getFinishedStrList()
                if (urgentReadList != null) {

                    // Only members of this chat whose ids are in the finished list come back.
                    // Members with an empty display name are skipped below.
                    val groupMembers = KIMGroupMemberManager.getInstance()
                        .blockingGetGroupMemberList(message.chatId, urgentReadList)
                    val sb = StringBuilder()
                    // Each name is followed by the separator. A and B give "A、B、", which getName
                    // trims to "A、B". With no names, an empty string is formatted in.
                    groupMembers.forEach {
                        val name = it.displayName()
                        if (!TextUtils.isEmpty(name)) {
                            sb.append(name)
                            sb.append("、")
                        }
                    }
                    val content =
                        WResourcesUtil.getString(R.string.urgent_msg_already_read)
                    return String.format(content, getName(sb))
                }
            }
            return super.blockingGetFormattedChatSummary(message)
        }
        return super.blockingGetFormattedChatSummary(message)
    }


    /**
     * Removes at most one trailing separator. Input without one is returned unchanged.
     */
    private fun getName(names: StringBuilder): String {
        return if (names.endsWith("、")) {
            names.substring(0, names.length - 1)
        } else {
            names.toString()
        }
    }

    companion object {
        const val NOTICE_TYPE_FAST = "fast"
        /**
         * UrgentData registers its parser under this custom type.
         */
        const val URGENT_MSG_CUSTOMIZE_TYPE = "102"
    }
}
