/*
 * Media message request wrapping a selected media bean, with mentions fixed to an empty list and
 * mention-all to false.
 */
package com.velberia.kim.message.ext.p.input.send.model

import com.velberia.kim.message.ext.p.input.extension.SelectMediaBean

open class CreateMediaMsgData(
    val media: SelectMediaBean,
    assumerId: String,
    chatId: String,
) : CreateMsgData(assumerId, chatId, emptyList(), false)
