/*
 * Binds one group member row. A row click reports the bound item, and a content change starts a
 * lookup of the member's group profile. The profile arrives as LiveData observed with the holder
 * as owner. Each emission sets the avatar and display name. The role label comes from the member
 * on the list item, not from the profile.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter.internal

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velberia.kim.core.api.KIMCoreChatMember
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

class KMemberItemViewHolder(
    parent: ViewGroup,
    clickListener: KMemberListView.MemberClickListener,
    longClickListener: KMemberListView.MemberLongClickListener,
    style: KMemberListViewStyle,
    internal val binding: KimUiMemberListItemViewBinding =
        KimUiMemberListItemViewBinding.inflate(parent.inflater, parent, false),
) : KBaseMemberItemViewHolder<KMemberListItem.MemberItem>(binding.root) {

    init {
        // The lambda reads data at each click, so it reports whatever item is bound then, not one
        // fixed at construction.
        binding.root.setOnClickListener { clickListener.onClick(data) }
        binding.root.setBackgroundResource(style.itemBackgroundDrawable)
    }

    override fun bindData(data: KMemberListItem.MemberItem, diff: KMemberListItemPayloadDiff?) {
        // Views refresh only for a non-null diff flagged contentChanged; a bind with a null diff
        // leaves the previous row content in place.
        if (diff != null && diff.contentChanged) {
            configureContent(data)
        }
    }

    private fun configureContent(data: KMemberListItem.MemberItem) {
        updateUserInfo(binding, data.member)
    }

    private fun updateUserInfo(binding: KimUiMemberListItemViewBinding, member: KIMCoreChatMember) {
        val groupMemberLiveData = KIMGroupMemberManager.getInstance()
            .getGroupMember(member.chatId, member.userId)
        // Each content rebind registers another observer on the returned LiveData. The role shown
        // comes from the member argument, not from the emitted groupMember, so it only changes on
        // the next content rebind.
        groupMemberLiveData.observe(this) { groupMember ->
            KImageLoader.load(
                groupMember.avatar(),
                binding.avatar,
                null,
                R.drawable.kim_ui_default_single_avatar
            )
            binding.userName.text = groupMember.displayName()
            // role 1 is the owner, role 10 an admin
            when (member.role) {
                1 -> {
                    binding.userRole.text = context.getText(R.string.kim_ui_member_role_owner)
                    binding.userRole.isVisible = true
                }
                10 -> {
                    binding.userRole.text = context.getText(R.string.kim_ui_member_role_admin)
                    binding.userRole.isVisible = true
                }
                else -> {
                    // Any other role, such as 0, hides the label, so a reused row does not keep an
                    // earlier owner or admin tag.
                    binding.userRole.isVisible = false
                }
            }
        }
    }


}
