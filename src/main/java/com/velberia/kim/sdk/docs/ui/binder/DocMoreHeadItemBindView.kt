/*
 * Binds a DocsMoreHeadItemBean to one list row built from DocsFragmentMoreItemBinding.
 * onCreateViewHolder inflates the row and wraps it in a holder that keeps the binding.
 * onBindViewHolder then sets the icon, the visibility of icon and title, and the title text from
 * the item on each bind.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsFragmentMoreItemBinding
import com.velberia.kim.sdk.docs.model.DocsMoreHeadItemBean
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import android.view.LayoutInflater

/**
 * @note ViewBinder负责绘制条目样式，将业务数据绑定到View上
 */
class DocMoreHeadItemBindView : ItemViewBinder<DocsMoreHeadItemBean, DocMoreHeadItemBindView.DocMoreHeadItemViewHolder>() {
    /**
     * Keeping the binding lets each bind reach the icon and title views directly.
     */
    class DocMoreHeadItemViewHolder(val itemBinding: DocsFragmentMoreItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocMoreHeadItemViewHolder {
        /**
         * attachToParent is false because RecyclerView adds the row itself.
         */
        val itemBinding = DocsFragmentMoreItemBinding.inflate(inflater, parent, false)
        return DocMoreHeadItemViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: DocMoreHeadItemViewHolder, item: DocsMoreHeadItemBean) {
        // isSelected picks between two drawable resource ids, iconSelected or icon.
        if (item.isSelected){
            holder.itemBinding.ivDocMoreItemIcon.setImageResource(item.iconSelected)
        }else{
            holder.itemBinding.ivDocMoreItemIcon.setImageResource(item.icon)
        }
        // When canVisible is false, the icon and title are passed to invisible() rather than
        // removed, and the title text below is still set.
        if(item.canVisible){
            holder.itemBinding.ivDocMoreItemIcon.visible()
            holder.itemBinding.tvDocMoreItemTitle.visible()
        }else{
            holder.itemBinding.ivDocMoreItemIcon.invisible()
            holder.itemBinding.tvDocMoreItemTitle.invisible()
        }
        holder.itemBinding.tvDocMoreItemTitle.text =  item.name

    }


}
