/*
 * Binds each BookMarkItemBean to an inflated row that shows its icon resource and name, and passes
 * row taps to the optional listener along with the holder's position. onCreateViewHolder inflates
 * the layout once per holder, and onBindViewHolder refills that holder for whichever item it is
 * reused for.
 */
package com.velberia.kim.sdk.collect.bookmark.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.collect.bookmark.model.BookMarkItemBean
import com.velberia.kim.sdk.collect.bookmark.util.KBookMarkOnItemClickListener
import com.velberia.kim.sdk.collect.databinding.BookmarkFragmentAddItemBinding
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class KBookMarkAddItemBinderView(
    var listener: KBookMarkOnItemClickListener?
): ItemViewBinder<BookMarkItemBean,KBookMarkAddItemBinderView.DocNativeMoreItemBinderHolder>() {


    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): DocNativeMoreItemBinderHolder {
        val viewBinding = BookmarkFragmentAddItemBinding.inflate(inflater,parent,false)
        return DocNativeMoreItemBinderHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: DocNativeMoreItemBinderHolder, item: BookMarkItemBean) {
        holder.binding.ivBookMarkItemIcon.setImageResource(item.resID)
        holder.binding.tvBookMarkItemName.text = item.name
        holder.binding.bookMarkItemCl.setOnClickListener {
            // The position is read when the row is tapped, not when it is bound, so a row that has
            // moved since binding reports where it is now. A negative value ends the click here,
            // and a null listener gets nothing.
            val position = getPosition(holder)
            if (position < 0) return@setOnClickListener
            listener?.onItemClick(it,position)
        }
        // Both branches set the visibility because a reused holder may still have GONE from a
        // previous last item.
        if (item.isLastItem){
            holder.binding.split4.visibility=View.GONE
        }else{
            holder.binding.split4.visibility=View.VISIBLE
        }

    }

    class DocNativeMoreItemBinderHolder(val binding: BookmarkFragmentAddItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
