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

/**
 * 多选模式下列表顶部的“全选”项
 */
internal class KSelectAllMemberItemViewHolder(
    parent: ViewGroup,
    clickListener: KMemberListView.MemberClickListener,
    style: KMemberListViewStyle,
    internal val binding: KimUiMemberListItemViewBinding =
        KimUiMemberListItemViewBinding.inflate(parent.inflater, parent, false),
) : KBaseMemberItemViewHolder<KMemberListItem.SelectAllItem>(binding.root) {

    init {
        binding.root.setOnClickListener { clickListener.onClick(data) }
        binding.root.setBackgroundResource(style.itemBackgroundDrawable)
        binding.checkbox.isClickable = false
        binding.avatar.isVisible = false
        binding.userRole.isVisible = false
        binding.userName.setText(R.string.group_select_all)
    }

    override fun bindData(data: KMemberListItem.SelectAllItem, diff: KMemberListItemPayloadDiff?) {
        binding.checkbox.isVisible = true
        binding.checkbox.isChecked = data.isSelected
    }
}
