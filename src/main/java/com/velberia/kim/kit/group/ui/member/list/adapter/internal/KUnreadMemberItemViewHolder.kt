package com.velberia.kim.kit.group.ui.member.list.adapter.internal

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiMemberListItemViewBinding
import com.velberia.kim.kit.group.ui.member.list.KMemberListView
import com.velberia.kim.kit.group.ui.member.list.KMemberListViewStyle
import com.velberia.kim.kit.group.ui.member.list.adapter.KBaseMemberItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemPayloadDiff
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

/**
 * 消息已读/未读成员列表项，多选模式下显示勾选框
 */
internal class KUnreadMemberItemViewHolder(
    parent: ViewGroup,
    clickListener: KMemberListView.MemberClickListener,
    style: KMemberListViewStyle,
    internal val binding: KimUiMemberListItemViewBinding =
        KimUiMemberListItemViewBinding.inflate(parent.inflater, parent, false),
) : KBaseMemberItemViewHolder<KMemberListItem.UnreadMemberItem>(binding.root) {

    init {
        binding.root.setOnClickListener { clickListener.onClick(data) }
        binding.root.setBackgroundResource(style.itemBackgroundDrawable)
        binding.checkbox.isClickable = false
        binding.userRole.isVisible = false
    }

    override fun bindData(data: KMemberListItem.UnreadMemberItem, diff: KMemberListItemPayloadDiff?) {
        binding.checkbox.isVisible = data.isMultiSelectMode
        binding.checkbox.isChecked = data.isSelected
        if (diff != null && diff.contentChanged) {
            KIMGroupMemberManager.getInstance().getGroupMember(data.chatId, data.uid).observe(this) { groupMember ->
                KImageLoader.load(
                    groupMember.avatar(),
                    binding.avatar,
                    null,
                    R.drawable.kim_ui_default_single_avatar
                )
                binding.userName.text = groupMember.displayName()
            }
        }
    }
}
