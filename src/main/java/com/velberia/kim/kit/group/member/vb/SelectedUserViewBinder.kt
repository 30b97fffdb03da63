/*
 * Shows already-picked members as avatar chips. One special uid gets a fixed drawable through
 * UiModeHelper, and every other member has its avatar loaded from its avatar value. The member is
 * stored in the row tag, so one shared listener can hand it back on click.
 */
package com.velberia.kim.kit.group.member.vb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.member.model.GroupPickMember
import com.velberia.kim.kit.group.util.AvatarLoader
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 * 已选中的成员 Item
 */

internal class SelectedUserViewBinder(
    private val mListener: OnItemClickListener<GroupPickMember>?
) : ItemViewBinder<GroupPickMember, SelectedUserViewBinder.ItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        return ItemHolder(inflater.inflate(R.layout.group_item_member_selected,
            parent,
            false))
    }

    override fun onBindViewHolder(holder: ItemHolder, item: GroupPickMember) {
        // "-1" marks the @all entry
        if (item.uid == "-1") {
            UiModeHelper.setImageResource(holder.avatar, R.drawable.group_ic_at_all)
        } else {
            // The holder's own context is used, so no Fragment or Activity reference is needed
            // here.
            AvatarLoader.loadAvatar(holder.avatar.context, item.avatar, holder.avatar)
        }

        // Reset on every bind so a recycled chip reports the member it now shows.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(mOnItemClickListener)
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.addExpressionBtn)
    }

    /**
     * The listener is shared by all chips; setting it makes each chip clickable even when
     * mListener is null, in which case clicks do nothing.
     */
    private val mOnItemClickListener = View.OnClickListener { view ->
        mListener?.onClick(view.tag as GroupPickMember)
    }
}
