/*
 * Shows one member row in the mention list. The avatar, display name and external and cooperation
 * tags come from member lookups, and a border marks one robot type. Construction sets the click
 * listener and a ui-mode-aware background. bindData redraws only on a content-changed diff, and
 * configureContent starts observations whose callbacks fill the views when results arrive.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter.internal

import android.view.ViewGroup
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiMemberListAtItemViewBinding
import com.velberia.kim.kit.group.ui.member.list.KMemberListView
import com.velberia.kim.kit.group.ui.member.list.KMemberListViewStyle
import com.velberia.kim.kit.group.ui.member.list.adapter.KBaseMemberItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemPayloadDiff
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem.AtSomeoneItem
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.util.KTagUtils

internal class KAtSomeoneItemViewHolder(
    parent: ViewGroup,
    clickListener: KMemberListView.MemberClickListener,
    style: KMemberListViewStyle,
    internal val binding: KimUiMemberListAtItemViewBinding = KimUiMemberListAtItemViewBinding.inflate(parent.inflater, parent, false),
) : KBaseMemberItemViewHolder<AtSomeoneItem>(binding.root) {
    init {
        binding.root.setOnClickListener { clickListener.onClick(data) }
        UiModeHelper.setBackgroundResource(binding.root, style.itemBackgroundDrawable)
    }

    override fun bindData(data: AtSomeoneItem, diff: KMemberListItemPayloadDiff?) {
        // A null diff counts as no change, so the first bind also needs a diff with contentChanged
        // set.
        if (diff?.contentChanged == true) {
            configureContent(data)
        }
    }

    private fun configureContent(data: AtSomeoneItem) {
        binding.run {
            updateUserInfo(binding, data.member)
            // Robot type 4 gets a bordered avatar
            if (data.robotType == 4) {
                avatar.borderShow(true)
            } else {
                // The border is switched off explicitly because a recycled holder may still show
                // it from an earlier robot item.
                avatar.borderShow(false)
            }
        }
    }

    private fun updateUserInfo(
        binding: KimUiMemberListAtItemViewBinding,
        member: KIMCoreChatMember
    ) {
        // Looks up the member by chat and user id and observes the result with this holder as the
        // owner. Each result sets the avatar, falling back to the default single avatar drawable,
        // and sets the display name.
        KIMGroupMemberManager.getInstance()
            .getGroupMember(
                member.chatId,
                member.userId
            ).observe(this) { groupMemberInfo ->
                KImageLoader.load(
                    groupMemberInfo.avatar(),
                    binding.avatar,
                    null,
                    R.drawable.kim_ui_default_single_avatar
                )
                binding.userName.text = groupMemberInfo.displayName()

                // The relation lookup runs inside each member result, and its callback picks which
                // of the external and cooperation tags show.
                KMemberInfoManager.instance.userRelation(member.userId) { relationType ->
                    KTagUtils.showExternalTagByRelation(relationType, binding.externalTag, binding.cooperationTag)
                }
            }
    }
}
