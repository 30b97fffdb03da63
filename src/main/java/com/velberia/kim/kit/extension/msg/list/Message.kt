/*
 * Plain message record holding the chat id, the message id and the content string.
 */
package com.velberia.kim.kit.extension.msg.list

data class Message(
    val chatId: String, // 消息所在的chatId
    val msgId: String,
    val content: String
)
