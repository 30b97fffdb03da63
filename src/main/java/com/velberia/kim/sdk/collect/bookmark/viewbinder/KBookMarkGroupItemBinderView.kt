/*
 * Binds BookMarkGroupBean.ItemBean entries to selectable group rows that show the group name and a
 * checked or unchecked checkbox image. A tap reports the view and the holder's current position to
 * the listener. The binder does not flip selected itself, so the checkbox changes only after the
 * item is changed and rebound.
 */
package com.velberia.kim.sdk.collect.bookmark.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.api.model.bookmark.BookMarkGroupBean
import com.velberia.kim.sdk.collect.bookmark.util.KBookMarkOnItemClickListener
import com.velberia.kim.sdk.collect.databinding.BookmarkFragmentGroupItemBinding
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class KBookMarkGroupItemBinderView(var listener: KBookMarkOnItemClickListener) :
    ItemViewBinder<BookMarkGroupBean.ItemBean, KBookMarkGroupItemBinderView.BookMarkGroupItemBinderHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): BookMarkGroupItemBinderHolder {
        val viewBinding =
            BookmarkFragmentGroupItemBinding.inflate(inflater, parent, false)
        return BookMarkGroupItemBinderHolder(viewBinding)
    }

    override fun onBindViewHolder(
        holder: BookMarkGroupItemBinderHolder,
        item: BookMarkGroupBean.ItemBean,
    ) {

        holder.binding.groupNameTv.text = item.name
        // selected is nullable. Only true shows the checked image, and both false and null show
        // the unchecked one.
        holder.binding.selectdIv.setImageResource(
            if (item.selected == true) {
                R.drawable.ic_checkbox_checked
            } else {
                R.drawable.ic_checkbox_uncheck
            }
        )

        holder.binding.root.setOnClickListener {
            // The position is read when the row is tapped. Negative positions are dropped, so the
            // listener never receives one.
            val position = getPosition(holder)
            if (position < 0) return@setOnClickListener
            listener.onItemClick(it, position)
        }
    }


    class BookMarkGroupItemBinderHolder(val binding: BookmarkFragmentGroupItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
