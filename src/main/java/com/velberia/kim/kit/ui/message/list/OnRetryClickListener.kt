package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 消息重发
 */
fun interface OnRetryClickListener {
    /**
     * 重发事件
     * @param message
     * @return 返回true，则遵从kim的默认点击处理，返回false则不走任何kim的默认处理
     */
    fun onRetry(message: KIMCoreMessage): Boolean
}
