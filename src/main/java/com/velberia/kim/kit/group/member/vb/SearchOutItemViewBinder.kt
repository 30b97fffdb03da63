/*
 * Renders chat search results as contact rows showing an avatar, a name, a department line and
 * relation tags. The name is highlighted in the brand colour only when the result carries
 * highlight data. Every row shares one click listener, which reads the Chat back from the row's
 * tag. Whether a row is clickable comes from ISelection.changeable for the chat id. When the
 * selection object is also a Fragment, it is handed to the avatar loader.
 */
package com.velberia.kim.kit.group.member.vb

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.avatar.AvatarLoaderUtil
import com.velberia.kim.kit.group.member.model.ISelection
import com.velberia.kim.kit.group.util.HighlightKeywordUtil
import com.norvavio.woa.lib.wui.util.KTagUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView

/**
 * 搜索成员 item
 */
internal class SearchOutItemViewBinder(
    private val mSelection: ISelection?,
    private val mListener: OnItemClickListener<SearchChatResult.Chat>?
) : ItemViewBinder<SearchChatResult.Chat, SearchOutItemViewBinder.ItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val rootView = inflater.inflate(R.layout.item_group_search_contacts, parent, false)
        return ItemHolder(rootView)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: SearchChatResult.Chat) {
        handleAvatarLoad(holder, item)
        // With highlight data the shown text comes from getChatItemUserName rather than name.
        if(item.highlight.isNotNull()){
            holder.text.setText(HighlightKeywordUtil.highlight(item.getChatItemUserName(),
                holder.text.getResources().getColor(R.color.color_brand_woa_normal)))
        }else{
            holder.text.setText(item.name)
        }

        // The tag must hold the current Chat, because the shared listener casts it back on click;
        // resetting it per bind keeps recycled rows correct.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(mOnItemClickListener)
        val contactDes = holder.contactDes
        contactDes.visibility = View.VISIBLE
        // TextUtils.isEmpty treats null as empty, so a missing dept hides the line instead of
        // leaving a recycled row's old department.
        if (!TextUtils.isEmpty(item.dept)) {
            holder.contactDes.text = item.dept
            holder.contactDes.visibility = View.VISIBLE
        } else {
            holder.contactDes.visibility = View.GONE
        }
        // This must run after setOnClickListener, which turns clickable back on; with no selection
        // the row stays unclickable. Example: id 42 is checked as "42".
        val changeable = mSelection?.changeable(item.id.toString()) ?: false
        holder.itemView.isClickable = changeable
        // A null relation passes a null type, and the helper picks which tag view to show.
        KTagUtils.showExternalTagByRelation(item.relation?.relationType,
            holder.externalTag,
            holder.cooperationTagView)
    }

    private fun handleAvatarLoad(holder: ItemHolder, item: SearchChatResult.Chat) {
        var fragment: Fragment? = null
        // Only a selection that is a Fragment is passed on; otherwise the loader gets null.
        if (mSelection is Fragment) {
            fragment = (mSelection as Fragment?)!!
        }
        // A missing or empty avatar list is sent as null, so the loader sees a single no-avatar
        // case.
        if((item?.avatar)?.list.isNullOrEmpty()){
            AvatarLoaderUtil.load(fragment, null, holder.avatar, true)
        }else{
            AvatarLoaderUtil.load(fragment, (item.avatar)?.list, holder.avatar, true)
        }
    }


    /**
     * Looks up each child view once per holder so binds do not search the tree again.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val externalTag: ExternalTagView = itemView.findViewById(R.id.external_tag)
        val cooperationTagView: CooperationTagView = itemView.findViewById(R.id.cooperation_tag)
        val avatar: ImageView = itemView.findViewById(R.id.addExpressionBtn)
        val text: TextView = itemView.findViewById(R.id.text)
        val contactDes: TextView = itemView.findViewById(R.id.contactDes)
    }

    /**
     * A single listener instance serves all rows; with a null mListener clicks do nothing.
     */
    private val mOnItemClickListener = View.OnClickListener { view ->
        mListener?.onClick(view.tag as SearchChatResult.Chat)
    }
}
