package com.velberia.kim.kit.ui.message

import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.R
import com.velberia.kim.kit.extension.input.InputPanel
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.utils.span.KAtSomeoneProcessor
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * Puts an @mention of the member (or of everyone) at the cursor of the panel's input, as the message list does
 * when a sender is long-pressed; a member of another chat gets the outside mark.
 */
fun InputPanel.insertTextMention(member: KIMCoreChatMember, isAtAll: Boolean) {
    val name = if (isAtAll) {
        WResourcesUtil.getString(R.string.at_all_text)
    } else {
        KIMUserInfoManager.getInstance().getUserInfoCache(member.userId).displayName()
    }
    KAtSomeoneProcessor.processAtSomeone(editText, name, member.userId, isAtAll, member.chatId.isEmpty(), false)
}
