/*
 * Reports a chat extension property change by chatId, cnvId, version and timestamp.
 */
package com.velberia.kim.core.api.callback

interface KIMChatPropsListener {
    /**
     * 会话扩展属性
     */
    fun change(chatId: String, cnvId: String, version: Long, timestamp: Long)
}
