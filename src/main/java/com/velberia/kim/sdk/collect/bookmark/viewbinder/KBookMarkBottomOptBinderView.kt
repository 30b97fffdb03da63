/*
 * Binds a BookMarkBottomBean to a bottom action row that shows either the add-bookmark block or
 * the cancel text, chosen by isShowAdd. The listener passed at construction is attached to the
 * whole row in both cases. It receives the root view either way, so it must tell add from cancel
 * by its own state.
 */
package com.velberia.kim.sdk.collect.bookmark.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkBottomBean
import com.velberia.kim.sdk.collect.databinding.BookmarkFragmentManagerBottomOptBtnBinding
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class KBookMarkBottomOptBinderView(private val mListener: View.OnClickListener) :
    ItemViewBinder<BookMarkBottomBean, KBookMarkBottomOptBinderView.BookMarkMoreBottomOptBtnBinderHolder>() {


    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): BookMarkMoreBottomOptBtnBinderHolder {
        return BookMarkMoreBottomOptBtnBinderHolder(
            BookmarkFragmentManagerBottomOptBtnBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BookMarkMoreBottomOptBtnBinderHolder,
        item: BookMarkBottomBean,
    ) {
        // One view is always shown and the other hidden, so a reused row never shows both or
        // neither.
        if (item.isShowAdd) {
            holder.binding.addMarkLl.visibility = View.VISIBLE
            holder.binding.cancelTv.visibility = View.GONE
        } else {
            holder.binding.addMarkLl.visibility = View.GONE
            holder.binding.cancelTv.visibility = View.VISIBLE
        }

        holder.binding.root.setOnClickListener(mListener)
    }

    class BookMarkMoreBottomOptBtnBinderHolder(val binding: BookmarkFragmentManagerBottomOptBtnBinding) :
        RecyclerView.ViewHolder(binding.root)
}
