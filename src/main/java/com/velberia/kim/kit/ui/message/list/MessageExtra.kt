/*
 * One extra key-value entry attached to a message by its ID.
 */
package com.velberia.kim.kit.ui.message.list

data class MessageExtra(
    /**
     * 消息ID
     */
    val messageId: String,

    /**
     * 拓展参数名称
     */
    val key: String,

    /**
     * 拓展参数内容
     */
    val value: Any?
)
