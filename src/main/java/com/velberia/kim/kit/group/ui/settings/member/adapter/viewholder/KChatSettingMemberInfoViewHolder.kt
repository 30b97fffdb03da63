/*
 * Binds one member row of the settings member list. bindData takes the member from a Member item
 * and observes that member's group record, passing this holder as the owner. On each update it
 * sets the display name and loads the avatar with a default placeholder. It also installs a
 * debounced click handler again, which reports the member to the listener.
 */
package com.velberia.kim.kit.group.ui.settings.member.adapter.viewholder

import android.view.ViewGroup
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiChatSettingMemberInfoBinding
import com.velberia.kim.kit.group.ui.settings.member.KChatMemberLayout
import com.velberia.kim.kit.group.ui.settings.member.adapter.KChatSettingMemberListItem
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

internal class KChatSettingMemberInfoViewHolder(
    parent: ViewGroup,
    private val listener: KChatMemberLayout.OnShowMemberListener,
    private val binding: KimUiChatSettingMemberInfoBinding =
        KimUiChatSettingMemberInfoBinding.inflate(parent.inflater, parent, false)
) : KChatSettingMemberItemViewHolder<KChatSettingMemberListItem.Member>(binding.root) {

    private lateinit var member: KIMCoreChatMember

    override fun bindData(item: KChatSettingMemberListItem) {
        // The cast throws ClassCastException for any other item kind, so only Member items may be
        // bound here.
        member = (item as KChatSettingMemberListItem.Member).member
        KIMGroupMemberManager.getInstance().getGroupMember(member.chatId, member.userId)
            .observe(this) { member ->
                // 点击成员项
                binding.root.debounceClickListener {
                    // Service agents ignore taps, so the listener is never called for them.
                    if (member.isServiceAgent) return@debounceClickListener
                    // this.member is the field set in bindData, not the observed lambda parameter,
                    // so the listener receives the list item's member object.
                    listener.onShowMember(this.member)
                }
                // 频道昵称/原名
                binding.tvMemberName.text = member.displayName()
                // 头像
                KImageLoader.load(
                    member.avatar(), binding.ivMemberAvatar, placeholderResId = R.drawable.kim_ui_default_single_avatar
                )
            }
    }

}
