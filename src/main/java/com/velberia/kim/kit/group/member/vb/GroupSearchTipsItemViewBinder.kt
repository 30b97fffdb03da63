/*
 * Shows GroupSearchTips items in the multitype list. It inflates the tips layout into a
 * GroupSearchTipsItemHolder, and on each bind it copies the tip text and toggles the spacing view.
 * A null tip leaves the text empty.
 */
package com.velberia.kim.kit.group.member.vb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class GroupSearchTipsItemViewBinder : ItemViewBinder<GroupSearchTips, GroupSearchTipsItemHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): GroupSearchTipsItemHolder {
        val view = inflater.inflate(
            R.layout.item_group_searcg_contacts_tips, parent, false
        )
        return GroupSearchTipsItemHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: GroupSearchTipsItemHolder, item: GroupSearchTips) {
        holder.text.text = item.tips
        // GONE rather than INVISIBLE, so the spacer takes no room when isShowMargin is false.
        holder.padding.visibility = if(item.isShowMargin) View.VISIBLE else View.GONE
    }

}
