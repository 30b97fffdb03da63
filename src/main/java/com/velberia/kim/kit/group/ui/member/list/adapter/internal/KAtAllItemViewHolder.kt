/*
 * Shows the list row that targets all members at once, with a fixed icon plus a label and opacity
 * chosen by the item's disable flag. Click handling and background are set once at construction,
 * and later binds redraw the row only through configureContent.
 */
package com.velberia.kim.kit.group.ui.member.list.adapter.internal

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiMemberListAtItemViewBinding
import com.velberia.kim.kit.group.ui.member.list.KMemberListView
import com.velberia.kim.kit.group.ui.member.list.KMemberListViewStyle
import com.velberia.kim.kit.group.ui.member.list.adapter.KBaseMemberItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemPayloadDiff
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem.AtAllItem
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

internal class KAtAllItemViewHolder(
    parent: ViewGroup,
    clickListener: KMemberListView.MemberClickListener,
    style: KMemberListViewStyle,
    internal val binding: KimUiMemberListAtItemViewBinding = KimUiMemberListAtItemViewBinding.inflate(parent.inflater, parent, false),
) : KBaseMemberItemViewHolder<AtAllItem>(binding.root) {
    init {
        // The lambda reads data at tap time, so it reports whichever item is bound then.
        binding.root.setOnClickListener { clickListener.onClick(data) }
        binding.root.setBackgroundResource(style.itemBackgroundDrawable)
    }

    override fun bindData(data: AtAllItem, diff: KMemberListItemPayloadDiff?) {
        // A null diff counts as no change, so the caller must pass a diff with contentChanged set
        // even on the first bind.
        if (diff?.contentChanged == true) {
            configureContent(data)
        }
    }

    private fun configureContent(data: AtAllItem) {
        binding.run {
            KImageLoader.load(R.drawable.kim_ui_member_list_ic_at_all, avatar)
            // Both branches set every alpha, the label and the clickable flag, so a recycled row
            // never keeps the other state. Clearing isClickable here, after init set the listener,
            // blocks taps on a disabled row.
            if (data.disable) {
                avatar.alpha = 0.3f
                userName.alpha = 0.3f
                externalTag.alpha = 0.3f
                cooperationTag.alpha = 0.3f
                root.isClickable = false
                userName.text = context.getString(R.string.group_selected_someone_all_disable)
            } else {
                avatar.alpha = 1f
                userName.alpha = 1f
                externalTag.alpha = 1f
                cooperationTag.alpha = 1f
                root.isClickable = true
                userName.text = context.getString(R.string.group_selected_someone_all)
            }
        }
    }
}
