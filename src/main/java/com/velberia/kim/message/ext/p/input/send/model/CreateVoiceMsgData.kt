/*
 * Voice message request whose audioPath and duration stay mutable after construction, with
 * mentions always empty.
 */
package com.velberia.kim.message.ext.p.input.send.model

open class CreateVoiceMsgData(
    var audioPath: String,
    var duration: Int,
    assumerId: String,
    chatId: String,
) : CreateMsgData(assumerId, chatId, emptyList(), false)
