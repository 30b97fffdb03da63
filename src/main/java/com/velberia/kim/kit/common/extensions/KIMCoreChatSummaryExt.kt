package com.velberia.kim.kit.common.extensions

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.transformer.KIMChatItemNotice
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * The chat list's summary of the chat's last message, through the registered summary formatters. It may read
 * the database: call it off the main thread.
 */
fun KIMCoreChat.blockingGetFormattedChatSummary(): String =
    KIM.getControl().customChatSummaryFormatter.blockingGetFormattedChatSummary(lastMsg)

/**
 * A muted chat shows no count badge; its unread count goes in front of the summary ("[3条]") unless a notice
 * (an @mention) is shown there. Otherwise "".
 */
fun KIMCoreChat.showMsgCountInMuteMode(notice: KIMChatItemNotice?): String {
    if (!isUnDisturb() || unReadCount <= 0 || !notice?.noticeText.isNullOrEmpty()) {
        return ""
    }
    return WResourcesUtil.getString(R.string.kim_ui_chat_list_mute_unread_count, unReadCount)
}
