package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.KIMCoreIdentity

/**
 * 接收点对点透传消息
 */
fun interface KIMOnReceiveTransparentMessageListener {
    /**
     * @param chatId 会话 Id
     */
    fun onReceived(chatId: String, identity: KIMCoreIdentity, data: ByteArray)
}
