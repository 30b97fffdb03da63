/*
 * Accepts only card messages into the message list by delegating each filter check to
 * isCardMessage.
 */
package com.velberia.kim.sdk.cardmessage

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.ui.message.list.models.isCardMessage

class KCardMessageFilter : KIMExpMessageList() {
    override fun filter(message: KIMCoreMessage): Boolean = message.isCardMessage()
}
