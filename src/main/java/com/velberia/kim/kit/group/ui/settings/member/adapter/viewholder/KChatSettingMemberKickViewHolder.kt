/*
 * Shows the kick tile in the member list. Its only behaviour is a click that calls the listener's
 * onKick, and binding uses no item data.
 */
package com.velberia.kim.kit.group.ui.settings.member.adapter.viewholder

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.group.databinding.KimUiChatSettingMemberKickBinding
import com.velberia.kim.kit.group.ui.settings.member.KChatMemberLayout
import com.velberia.kim.kit.group.ui.settings.member.adapter.KChatSettingMemberListItem

internal class KChatSettingMemberKickViewHolder(
    parent: ViewGroup,
    private val listener: KChatMemberLayout.OnKickMemberListener,
    private val binding: KimUiChatSettingMemberKickBinding =
        KimUiChatSettingMemberKickBinding.inflate(parent.inflater, parent, false)
) : KChatSettingMemberItemViewHolder<KChatSettingMemberListItem.Invite>(binding.root) {

    /**
     * The handler is attached once when the holder is created and survives recycling.
     */
    init {
        binding.root.setOnClickListener {
            listener.onKick()
        }
    }

    /**
     * The item is not read, so rebinding leaves the tile as it is.
     */
    override fun bindData(item: KChatSettingMemberListItem) {

    }

}
