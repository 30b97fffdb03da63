package chat.event

import com.velberia.kim.kit.talk.KIMEvent

/**
 * 你已不在客服群聊中
 *
 */
data class UserNotInChatEvent(val chatId: Long) : KIMEvent()
