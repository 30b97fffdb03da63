/*
 * Exposes chat kind checks as properties that test chatType against 1, 2 and 4.
 */
package app.chat.type

import com.velberia.kim.core.api.KIMCoreChat

val KIMCoreChat.isPrivateChat: Boolean
    get() = chatType == 1
val KIMCoreChat.isGroupChat: Boolean
    get() = chatType == 2

val KIMCoreChat.isAssumerChat: Boolean
    get() = chatType == 4
