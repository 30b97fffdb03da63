/*
 * Listener handed a received message as a KIMCoreMessage.
 */
package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.KIMCoreMessage

interface OnReceiveMessageListener {
    fun onReceived(coreMessage: KIMCoreMessage)
}
