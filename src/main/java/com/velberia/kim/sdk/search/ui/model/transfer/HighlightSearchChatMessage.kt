/*
 * Carries a chat message's id and section as a TransferMessage; toString prints both fields in a
 * HighlightSearchChatMessage{...} form.
 */
package com.velberia.kim.sdk.search.ui.model.transfer

import com.norvavio.koa.multiscreen.common.TransferMessage

class HighlightSearchChatMessage(
        /**
         * 消息id
         */
        val id: Long,

        /**
         * 消息段落
         */
        val section: Int
) : TransferMessage() {

    override fun toString(): String {
        return "HighlightSearchChatMessage{" +
                "id = " + id +
                ", section = " + section +
                "}"
    }
}
