package chattype

import com.velberia.kim.core.api.KIMCoreChat

/**
 * Group chats are chat type 2 (1 is a single chat), as in the chat list's and the message
 * extension's chat checks.
 */
fun KIMCoreChat.isGroupChat(): Boolean = chatType == 2
