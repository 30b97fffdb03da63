/*
 * Changes the chat-list text for group placards. The summary line shows a bracketed placard label
 * followed by the placard text. The notice line shows a placard label in place of the default when
 * the newest notices include a placard but no mention. The label's color comes from
 * getNoticeColorRelation, and every other case goes to the base formatter.
 */
package com.velberia.kim.kit.group.msg.fomatter

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreNotice
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.msg.MessageUtil
import com.velberia.kim.kit.group.msg.PlacardMsg
import com.velberia.kim.kit.transformer.KIMChatItemNotice
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.norvavio.woa.lib.utils.WResourcesUtil

class GroupPlacardSummaryFormatter : KIMChatSummaryFormatter() {
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        if (null != message && MessageUtil.isPlacard(message)) {
            // Content already parsed as PlacardMsg is used as is; otherwise the JSON is parsed,
            // and a null result leaves only the label.
            val content = message.content as? PlacardMsg ?: MessageUtil.getPlacardContent(message)

            return "[${WResourcesUtil.getString(R.string.group_placard_formatter)}]" + (content?.name
                ?: "")
        }

        return super.blockingGetFormattedChatSummary(message)
    }

    override fun getChatNotice(
        chatItem: KChatListItem,
        notices: List<KIMCoreNotice>?
    ): KIMChatItemNotice? {
        val notice = notices?.sortedByDescending { it.time }?.firstOrNull()
        notice?.let {
            // Only notices that share the newest time are compared. For example, a mention and a
            // placard both at time 100 go to the base notice, while a lone placard at 100 shows
            // the placard label.
            val eqTimeNoticeList =
                notices.orEmpty().filter { notice.time == it.time }
            //同一时间，同时有@、@全体公告，则显示@我消息  kim-mention | chatplacard
            val mentionNotice = eqTimeNoticeList.firstOrNull { it.noticeType == "kim-mention" }
            val placardNotice = eqTimeNoticeList.firstOrNull { it.noticeType == "chatplacard" }
            if (mentionNotice == null && placardNotice != null) {
                return KIMChatItemNotice(
                    "[${WResourcesUtil.getString(R.string.group_chat_strong_hit_placard)}]",
                    getNoticeColorRelation(chatItem)
                )
            }
        }
        return super.getChatNotice(chatItem, notices)
    }

    /**
     * Gives secondaryLabel only for box type 2 or for chats where isAtAllUnDisturb is true, and
     * null in every other case.
     */
    private fun getNoticeColorRelation(chatItem: KChatListItem): Int? {
        val kChatItemNoticeStyleBoxColorRes: Int?

        if (chatItem is BaseBoxItem) {
            kChatItemNoticeStyleBoxColorRes =
                if (chatItem.item.box.boxType == 2) {
                    R.color.kim_ui_secondaryLabel
                } else {
                    null
                }
        } else if (chatItem is BaseChatItem) {
            kChatItemNoticeStyleBoxColorRes = if (chatItem.item.chat.isAtAllUnDisturb()) {
                R.color.kim_ui_secondaryLabel
            } else {
                null
            }
        } else {
            kChatItemNoticeStyleBoxColorRes = null
        }
        return kChatItemNoticeStyleBoxColorRes
    }
}
