/*
 * Shows a placard message as a row with its title and opens the placard detail on tap.
 * bindContentData stores the chat type and sets the title for each bound item, and
 * onMessageContentClick later reuses that stored chat type for the click statistic, so a click
 * before any bind reports 0.
 */
package com.velberia.kim.kit.group.msg

import androidx.fragment.app.FragmentActivity

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.group.databinding.GroupMessageListGroupPlacardItemBinding
import com.velberia.kim.kit.group.stat.ChatSettingStat
import com.velberia.kim.kit.group.util.GroupUtils
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff

/**
 * 群公告自定义消息
 */
@Suppress("USELESS_CAST")
class KEMessageGroupPlacardView(val binding: GroupMessageListGroupPlacardItemBinding) :
    KIMExpMessageDefaultItemView<PlacardMsg, GroupPlacard>(binding.root) {

    override fun pressType(): String {
        return KEGroupPlacardPressProcessorFactory.PRESS_TYPE
    }

    private var chatType = 0

    override fun onMessageContentClick(message: KIMCoreMessage) {
        // The detail screen call needs a FragmentActivity, so a click from any other context is
        // ignored.
        if (context !is FragmentActivity) return
        val kMessage = message
        val placardMessage = kMessage.content as? PlacardMsg
        val groupId = kMessage.assumeId
        // A non-numeric chat id gives null; then, as with content that is not a PlacardMsg,
        // nothing is opened or tracked.
        val chatId = kMessage.chatId.toLongOrNull()
        if (placardMessage != null && chatId != null) {
            GroupUtils.switchToKGroupDetailPlacardActivity(
                context as FragmentActivity,
                groupId,
                chatId,
                placardMessage.noticeId,
            )
            ChatSettingStat.trackingClickPlacardMsg(chatType)
        }
    }

    override fun bindContentData(newItem: GroupPlacard, diff: KMessageListItemPayloadDiff) {
        chatType = newItem.item.chatType
        // Content that is not a PlacardMsg sets the text to null, which leaves the title empty.
        binding.tvTitle.text = (newItem.item.message.content as? PlacardMsg)?.name
    }

}
