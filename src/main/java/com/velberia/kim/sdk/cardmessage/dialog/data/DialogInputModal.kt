/*
 * Holds a dialog's header, its text inputs and an optional card footer.
 */
package com.velberia.kim.sdk.cardmessage.dialog.data

import com.velberia.kim.core.service.model.CardMsg

data class DialogInputModal(
    val header: String,
    val textModals: List<TextModal>,
    val footer: CardMsg.CardMsgModalFooter?
)
