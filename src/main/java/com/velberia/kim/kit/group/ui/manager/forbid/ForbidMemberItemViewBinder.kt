/*
 * Binds ForbidMember rows into a multitype list using a deletable member layout. Each bind stores
 * the item in the row view's tag, and the close icon reads the tag back when clicked. This means
 * the listener receives whatever item the recycled row currently shows. The role label is hidden
 * when GroupUtils returns no text for the role.
 */
package com.velberia.kim.kit.group.ui.manager.forbid

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.member.vb.OnItemClickListener
import com.velberia.kim.kit.group.util.AvatarLoader
import com.velberia.kim.kit.group.util.GroupUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.lib.wui.widget.textview.TextViewEllipseEndFixed

class ForbidMemberItemViewBinder(private val mListener: OnItemClickListener<ForbidMember>) :
    ItemViewBinder<ForbidMember, ForbidMemberItemViewBinder.ItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val view =
            inflater.inflate(R.layout.group_item_member_deletable, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: ForbidMember) {
        // The click handler reads the tag at click time rather than a stale captured item.
        holder.itemView.tag = item
        val context = holder.avatarIv.context
        AvatarLoader.loadAvatar(context, item.avatar, holder.avatarIv)
        holder.nameTv.text = item.name
        val describe = GroupUtils.getRoleString(item.role)
        // An empty role string collapses the view. VISIBLE is set explicitly because holders are
        // recycled from rows that may have hidden it.
        if (TextUtils.isEmpty(describe)) {
            holder.describeTv.visibility = View.GONE
        } else {
            holder.describeTv.text = describe
            holder.describeTv.visibility = View.VISIBLE
        }
        // Each bind replaces the previous listener on this recycled view.
        holder.ivClose.setOnClickListener {
            val forbidMember = holder.itemView.tag as ForbidMember
            mListener.onClick(forbidMember)
        }
    }

    /**
     * The views are looked up once per holder and reused on every bind.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarIv: ImageView = itemView.findViewById(R.id.riv_avatar)
        val nameTv: TextView = itemView.findViewById(R.id.tv_name)
        val describeTv: TextViewEllipseEndFixed = itemView.findViewById(R.id.tv_eef_describe)
        val ivClose: ImageView = itemView.findViewById(R.id.iv_close)
    }
}
