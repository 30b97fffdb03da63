/*
 * Listener receiving transparent messages for a chat as raw bytes.
 */
package com.velberia.kim.core.api.callback

interface OnReceiveTransparentMessageListener {
    fun onReceived(chatId: String, data: ByteArray)
}
