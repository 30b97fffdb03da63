package com.velberia.kim.kit.group.ui.member.list.adapter.internal

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velberia.kim.core.api.KIMCoreContacts
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiMemberListItemViewBinding
import com.velberia.kim.kit.group.ui.member.list.KMemberListView
import com.velberia.kim.kit.group.ui.member.list.KMemberListViewStyle
import com.velberia.kim.kit.group.ui.member.list.adapter.KBaseMemberItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemPayloadDiff
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import com.velberia.kim.kit.group.ui.member.list.models.isSingleChat
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

/**
 * 最近联系人列表项。多选模式下点击先交给选中监听，未被消费时再回调点击
 */
internal class KRecentChatItemViewHolder(
    parent: ViewGroup,
    clickListener: KMemberListView.MemberClickListener,
    itemSelectedListener: KMemberListView.OnItemSelectedListener,
    style: KMemberListViewStyle,
    internal val binding: KimUiMemberListItemViewBinding =
        KimUiMemberListItemViewBinding.inflate(parent.inflater, parent, false),
) : KBaseMemberItemViewHolder<KMemberListItem.RecentChatItem>(binding.root) {

    init {
        binding.root.setOnClickListener {
            // A default chat stays selected and cannot be toggled.
            if (data.isMultiSelectMode && !data.default) {
                if (!itemSelectedListener.onItemSelected(data, !data.isSelected)) {
                    clickListener.onClick(data)
                }
            } else if (!data.isMultiSelectMode) {
                clickListener.onClick(data)
            }
        }
        binding.root.setBackgroundResource(style.itemBackgroundDrawable)
        binding.checkbox.isClickable = false
        binding.userRole.isVisible = false
    }

    override fun bindData(data: KMemberListItem.RecentChatItem, diff: KMemberListItemPayloadDiff?) {
        binding.checkbox.isVisible = data.isMultiSelectMode
        binding.checkbox.isChecked = data.isSelected || data.default
        binding.checkbox.isEnabled = !data.default
        if (diff != null && diff.contentChanged) {
            if (data.recentChat.isSingleChat()) {
                updateUserInfo(data.recentChat)
            } else {
                updateChatInfo(data.recentChat)
            }
        }
    }

    private fun updateUserInfo(recentChat: KIMCoreContacts.KIMCoreContact) {
        KIMUserInfoManager.getInstance().getUserInfo(recentChat.targetBizUid).observe(this) { userInfo ->
            KImageLoader.load(userInfo.avatar, binding.avatar, null, R.drawable.kim_ui_default_single_avatar)
            binding.userName.text = userInfo.name
        }
    }

    private fun updateChatInfo(recentChat: KIMCoreContacts.KIMCoreContact) {
        KIMChatInfoManager.getInstance().getChatInfo(assumerId, recentChat.chatId.toString()).observe(this) { chatInfo ->
            KImageLoader.load(chatInfo.avatar, binding.avatar, null, R.drawable.kim_ui_default_single_avatar)
            binding.userName.text = chatInfo.targetName
        }
    }
}
