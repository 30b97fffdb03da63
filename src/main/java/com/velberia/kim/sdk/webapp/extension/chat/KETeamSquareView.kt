/*
 * Binds the team square box row from the box of the TeamSquareChatItem, with no background work.
 */
package com.velberia.kim.sdk.webapp.extension.chat

import android.view.View
import androidx.core.view.isVisible
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.ui.chat.list.getReadableUpdateTime
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimUiTeamSquareItemViewBinding
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

/**
 * The chat list row of the team square box: its name and avatar, the latest content, the time and
 * the unread badge.
 */
internal class KETeamSquareView(val binding: KimUiTeamSquareItemViewBinding) :
    KIMExpChatListItemView<TeamSquareChatItem>(binding.root) {

    override fun onBindData(data: TeamSquareChatItem, payloads: List<Any>) {
        val box = data.item.box
        // A null box name falls back to the app_team_square string resource.
        binding.chatName.text = box.name ?: binding.root.context.getString(R.string.app_team_square)
        KImageLoader.load(box.avatar, binding.avatar, null, R.drawable.kim_ui_default_single_avatar)
        binding.lastMessage.text = box.abstractContent
        // The time comes from the latest chat when there is one, and otherwise from the box
        // itself.
        binding.chatTime.text = data.item.latestChat?.getReadableUpdateTime() ?: box.getReadableUpdateTime()
        binding.badge.setBadgeCount(box.unReadCount)
        // The badge is hidden at 0 unread, and this row always hides the mute icon.
        binding.badge.isVisible = box.unReadCount != 0
        binding.disturbIcon.visibility = View.GONE
    }
}
