/*
 * Renders a seat entry in the chat list. onBindData lets the base class bind first, then gets a
 * payload diff from getDiff. It refreshes only the parts whose diff flags are set: the name from
 * seatName, the badge from unreadCount, and the avatar loaded from seatAvatar, with the default
 * single avatar drawable passed along.
 */
package com.velberia.kim.sdk.seats.ui.cell

import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.ui.chat.list.KChatListPayloadDiff
import com.velberia.kim.sdk.seats.R
import com.velberia.kim.sdk.seats.databinding.SeatsChatListSeatItemViewBinding
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

class KEChatSeatItemView(private val binding: SeatsChatListSeatItemViewBinding) : KIMExpChatListItemView<KEChatSeatItem>(binding.root) {
    override fun onBindData(data: KEChatSeatItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        // Each update method returns early when its flag is clear, so unchanged fields keep
        // whatever the view already shows.
        val diff = getDiff(payloads)
        val kSeat = data.kSeat
        updateChatName(diff, kSeat)
        updateBadge(diff, kSeat)
        updateAvatar(diff, kSeat)

    }

    private fun updateChatName(diff: KChatListPayloadDiff, kSeat: KSeat) {
        if (!diff.chatNameChanged) {
            return
        }
        binding.chatName.text = kSeat.seatName
    }

    private fun updateBadge(diff: KChatListPayloadDiff, kSeat: KSeat) {
        if (!diff.unreadChanged) {
            return
        }
        binding.badge.setBadgeCount(kSeat.unreadCount)
    }

    private fun updateAvatar(diff: KChatListPayloadDiff, kSeat: KSeat) {
        if (!diff.avatarChanged) {
            return
        }
        KImageLoader.load(kSeat.seatAvatar, binding.avatar, null, R.drawable.kim_ui_default_single_avatar)
    }
}
