/*
 * Models one dialog input as either a keyed text area with size, hint, value and disabled flag, or
 * a wrapped card textarea.
 */
package com.velberia.kim.sdk.cardmessage.dialog.data

import com.velberia.kim.core.service.model.CardMsg

sealed class TextModal {

    data class TextArea(
        val key: String,
        val size: Int,
        val hint: String?,
        val value: String?,
        val disable: Boolean
    ) : TextModal()

    data class SingleLine(val area: CardMsg.CardMsgTextarea) : TextModal()
}
