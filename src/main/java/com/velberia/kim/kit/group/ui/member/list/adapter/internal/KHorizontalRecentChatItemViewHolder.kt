/*
 * Shows one recent chat as a fixed-size avatar tile in a horizontal member list. Construction
 * sizes the root from the style. bindData redraws only on a content-changed diff, and
 * configureContent uses a user lookup for single chats and a chat lookup for all others. Both
 * lookups are observed with this holder as the owner and load the resulting avatar straight into
 * the root view, falling back to the default single avatar drawable.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter.internal

import android.view.ViewGroup
import com.velberia.kim.core.api.KIMCoreContacts
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiHorizontalMemberListItemViewBinding
import com.velberia.kim.kit.group.ui.member.list.KHorizontalMemberListViewStyle
import com.velberia.kim.kit.group.ui.member.list.adapter.KBaseMemberItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemPayloadDiff
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem.HorizontalRecentChatItem
import com.velberia.kim.kit.group.ui.member.list.models.isSingleChat
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

internal class KHorizontalRecentChatItemViewHolder(
    parent: ViewGroup,
    style: KHorizontalMemberListViewStyle,
    internal val binding: KimUiHorizontalMemberListItemViewBinding = KimUiHorizontalMemberListItemViewBinding.inflate(parent.inflater, parent, false),
) : KBaseMemberItemViewHolder<HorizontalRecentChatItem>(binding.root) {
    init {
        // The params come from inflating against the parent with attachToRoot false, so they exist
        // here. Assigning them back makes the view apply the style's width and height.
        val layoutParams = binding.root.layoutParams
        layoutParams.width = style.itemWidth
        layoutParams.height = style.itemHeight
        binding.root.layoutParams = layoutParams
    }

    override fun bindData(data: HorizontalRecentChatItem, diff: KMemberListItemPayloadDiff?) {
        // A null diff counts as no change, so even the first bind draws nothing unless
        // contentChanged is set.
        if (diff?.contentChanged == true) {
            configureContent(data)
        }
    }

    private fun configureContent(data: HorizontalRecentChatItem) {
        binding.run {
            if (data.recentChat.isSingleChat()) {
                updateUserInfo(binding, data.recentChat)
            } else {
                updateChatInfo(binding, data.recentChat)
            }
        }
    }

    private fun updateUserInfo(
        binding: KimUiHorizontalMemberListItemViewBinding,
        recentChat: KIMCoreContacts.KIMCoreContact
    ) {
        // A single chat is keyed by the contact's targetBizUid.
        KIMUserInfoManager.getInstance().getUserInfo(recentChat.targetBizUid).observe(this) { chatInfo ->
            KImageLoader.load(
                chatInfo.avatar,
                binding.root,
                null,
                R.drawable.kim_ui_default_single_avatar
            )
        }
    }

    private fun updateChatInfo(
        binding: KimUiHorizontalMemberListItemViewBinding,
        recentChat: KIMCoreContacts.KIMCoreContact
    ) {
        // Other chats are keyed by assumerId and the chat id converted to a string.
        KIMChatInfoManager.getInstance().getChatInfo(assumerId, recentChat.chatId.toString()).observe(this) { chatInfo ->
            KImageLoader.load(
                chatInfo.avatar,
                binding.root,
                null,
                R.drawable.kim_ui_default_single_avatar
            )
        }
    }
}
