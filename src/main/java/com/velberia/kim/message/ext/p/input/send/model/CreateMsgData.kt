/*
 * Base fields shared by every message-creation request: assumerId, chatId and mention settings.
 */
package com.velberia.kim.message.ext.p.input.send.model

open class CreateMsgData(
    val assumerId: String,
    val chatId: String,
    val mentionList: List<String>,
    val isMentionAll: Boolean,
)
