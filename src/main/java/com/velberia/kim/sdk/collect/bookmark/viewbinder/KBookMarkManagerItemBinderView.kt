/*
 * Binds each BookMarkManagerItemBean to a manager row with its icon, its name, at most one
 * trailing action icon and a divider. The divider is hidden for the last item. Both a row click
 * and an option-icon click go to the required OnItemClickListener with the holder's current
 * adapter position. Both click listeners are set again on every bind.
 */
package com.velberia.kim.sdk.collect.bookmark.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.collect.bookmark.model.BookMarkManagerItemBean
import com.velberia.kim.sdk.collect.databinding.BookmarkFragmentManagerItemBinding
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 * 书签管理器的一种ViewBinder
 */
class KBookMarkManagerItemBinderView(
    private val listener: OnItemClickListener
) : ItemViewBinder<BookMarkManagerItemBean, KBookMarkManagerItemBinderView.BookMarkManagerItemBinderHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BookMarkManagerItemBinderHolder {
        val binding = BookmarkFragmentManagerItemBinding.inflate(inflater, parent, false)
        return BookMarkManagerItemBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: BookMarkManagerItemBinderHolder, item: BookMarkManagerItemBean) {
        holder.binding.ivBookMarkMoreItemIcon.setImageResource(item.resID)
        holder.binding.tvBookMarkMoreItemName.text = item.name

        val moreVisibility = if (item.showMoreIcon) View.VISIBLE else View.GONE
        // The more icon wins over the option icon. With showMoreIcon=true and showOptIcon=true,
        // more is VISIBLE and opt is GONE. Only showMoreIcon=false with showOptIcon=true shows
        // opt.
        val optVisibility = if (!item.showMoreIcon && item.showOptIcon) View.VISIBLE else View.GONE
        holder.binding.ivBookmarkItemMore.visibility = moreVisibility
        holder.binding.ivBookmarkItemOpt.visibility = optVisibility

        // The bean is kept as the option icon's tag, so the clicked view passed to
        // onOptClickListener also carries its item.
        holder.binding.ivBookmarkItemOpt.tag = item
        holder.binding.split3.visibility = if(item.isLastItem) View.GONE else View.VISIBLE

        holder.binding.ivBookmarkItemOpt.setOnClickListener {
            // getPosition(holder) is passed on as read, and it may be RecyclerView.NO_POSITION
            // (-1).
            listener.onOptClickListener(it, getPosition(holder))
        }
        holder.binding.root.setOnClickListener {
            val position = getPosition(holder)
            // A click on a holder with no adapter position (NO_POSITION, -1) is dropped.
            if (position != RecyclerView.NO_POSITION) listener.onItemClick(it, position)
        }
    }
    /**
     * onItemClick fires for the whole row and onOptClickListener for the option icon. Each
     * receives the clicked view and an adapter position.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onOptClickListener(view: View, position: Int)
    }

    class BookMarkManagerItemBinderHolder(val binding: BookmarkFragmentManagerItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
