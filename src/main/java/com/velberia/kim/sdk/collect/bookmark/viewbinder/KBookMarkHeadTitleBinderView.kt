/*
 * Binds a BookMarkHeadTitleBean to a header row by writing its title into the text view of the
 * inflated title layout.
 */
package com.velberia.kim.sdk.collect.bookmark.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkHeadTitleBean
import com.velberia.kim.sdk.collect.databinding.BookmarkFragmentManagerTitleBinding
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class KBookMarkHeadTitleBinderView :
    ItemViewBinder<BookMarkHeadTitleBean, KBookMarkHeadTitleBinderView.BookMarkMoreHeadTitleBinderHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): BookMarkMoreHeadTitleBinderHolder {
        return BookMarkMoreHeadTitleBinderHolder(
            BookmarkFragmentManagerTitleBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BookMarkMoreHeadTitleBinderHolder,
        item: BookMarkHeadTitleBean,
    ) {
        // A null or blank title leaves the text view unchanged, so a reused holder keeps the title
        // it showed before.
        if (item.title.isNullOrBlank().not()) {
            holder.titleBinding.tvBookMarkMoreHeadTitle.text = item.title
        }
    }

    class BookMarkMoreHeadTitleBinderHolder(val titleBinding: BookmarkFragmentManagerTitleBinding) :
        RecyclerView.ViewHolder(titleBinding.root)
}
