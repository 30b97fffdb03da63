/*
 * Binds one DocsNativeHomeShareSpecialItemBean into a recycler row that shows only an icon and a
 * name. onCreateViewHolder inflates the layout once per holder, and onBindViewHolder fills it on
 * each bind. Unlike the regular share row, it has no branching on item type. The binder listens
 * for clicks on the row and on its forward view, and its click handler only logs.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeShareContentSpecialItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeHomeShareBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeHomeShareSpecialItemBinderView :
    ItemViewBinder<DocsNativeHomeShareBean.DocsNativeHomeShareSpecialItemBean, DocsNativeHomeShareSpecialItemBinderView.DocNativeHomeShareSpecialItemBinderHolder>(),
    View.OnClickListener {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeHomeShareSpecialItemBinderHolder {
        val binding = DocsNativeShareContentSpecialItemBinding.inflate(inflater, parent, false)
        return DocNativeHomeShareSpecialItemBinderHolder(binding)
    }

    override fun onBindViewHolder(
        holder: DocNativeHomeShareSpecialItemBinderHolder,
        item: DocsNativeHomeShareBean.DocsNativeHomeShareSpecialItemBean
    ) {
        // The fallback drawable is always folder_shared_format here, whatever the item's icon.
        WImageLoader.loadImage(
            holder.itemView.context,
            ImageUtils.getDocIconResource(item.fileIcon),
            R.drawable.folder_shared_format,
            holder.homeShareSpecialItemBinding.docsIvShareContentSpecialFileItemIcon
        )
        holder.homeShareSpecialItemBinding.docsTvShareContentSpecialItemName.text =
            item.fileName
        // Both listeners are this binder instance, so a click carries no information about which
        // item it came from.
        holder.homeShareSpecialItemBinding.root.setOnClickListener(this)
        holder.homeShareSpecialItemBinding.docsTvShareContentSpecialItemForward.setOnClickListener(
            this
        )
    }

    /**
     * v is not read, so row and forward clicks are handled the same way.
     */
    override fun onClick(v: View?) {
        WLog.debugLog("DocsNativeHomeShareSpecialItemBinderView  clicked")
    }

    /**
     * The holder keeps the binding so that bind reaches the icon, name and forward views without
     * lookups.
     */
    class DocNativeHomeShareSpecialItemBinderHolder(val homeShareSpecialItemBinding: DocsNativeShareContentSpecialItemBinding) :
        RecyclerView.ViewHolder(homeShareSpecialItemBinding.root) {

    }

}
