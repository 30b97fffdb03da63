/*
 * Text message request, the only subclass shown that keeps caller-supplied mentions. Its
 * highlights and refMsg are nullable, so a text can carry neither highlights nor a referenced
 * message.
 */
package com.velberia.kim.message.ext.p.input.send.model

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.wui.recognize.KHighlight

open class CreateTextMsgData(
    val text: String,
    assumerId: String,
    chatId: String,
    mentionList: List<String>,
    isMentionAll: Boolean,
    val highlights: List<KHighlight>?,
    val refMsg: KIMCoreMessage?
) : CreateMsgData(assumerId, chatId, mentionList, isMentionAll)
