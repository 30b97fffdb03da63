/*
 * Listener receiving a message's new KIMCoreMessageStatus on change.
 */
package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.KIMCoreMessage

interface SendMsgStatusListener {
    fun onChange(status: KIMCoreMessage.KIMCoreMessageStatus)
}
