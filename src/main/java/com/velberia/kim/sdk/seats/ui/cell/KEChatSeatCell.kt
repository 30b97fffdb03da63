/*
 * Creates the chat-list view for seat entries. It inflates the seat item layout without attaching
 * it to the parent, then wraps the binding in a KEChatSeatItemView.
 */
package com.velberia.kim.sdk.seats.ui.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.sdk.seats.databinding.SeatsChatListSeatItemViewBinding

class KEChatSeatCell() : KIMExpChatBaseCell<KEChatSeatItemView, KEChatSeatItem>() {
    override fun onCreateView(parent: ViewGroup): KEChatSeatItemView {
        val binding = SeatsChatListSeatItemViewBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return KEChatSeatItemView(binding)
    }
}
