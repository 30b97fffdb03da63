/*
 * Holds a divider row whose look comes entirely from its inflated layout. It sets no listener or
 * background and keeps no state, so every bind leaves the view as inflated.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter.internal

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.group.databinding.KimUiMemberListDividerItemViewBinding
import com.velberia.kim.kit.group.ui.member.list.adapter.KBaseMemberItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemPayloadDiff
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem.Divider

internal class KAtDividerItemViewHolder(
    parent: ViewGroup,
    internal val binding: KimUiMemberListDividerItemViewBinding = KimUiMemberListDividerItemViewBinding.inflate(parent.inflater, parent, false),
) : KBaseMemberItemViewHolder<Divider>(binding.root) {
    /**
     * Left empty because the divider shows no item data, so the diff is ignored.
     */
    override fun bindData(data: Divider, diff: KMemberListItemPayloadDiff?) {

    }
}
