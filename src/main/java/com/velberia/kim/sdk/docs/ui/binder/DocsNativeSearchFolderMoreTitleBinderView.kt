/*
 * Renders the title row of a folder's "more" search result in a RecyclerView: onCreateViewHolder
 * inflates the view binding into a holder, and onBindViewHolder fills that holder's description,
 * title and icon from a DocsNativeSearchMoreFolderMoreTitleBean. The holder's binding is the only
 * state the two calls share.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeSearchFolderMoreItemTitleBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSearchMoreBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeSearchFolderMoreTitleBinderView :
    ItemViewBinder<DocsNativeSearchMoreBean.DocsNativeSearchMoreFolderMoreTitleBean, DocsNativeSearchFolderMoreTitleBinderView.DocNativeSearchFolderFolderMoreTitleBinderHolder>() {

    /**
     * Keeps the binding as a public val so that onBindViewHolder can reach the row's views; the
     * binding's root becomes the item view.
     */
    class DocNativeSearchFolderFolderMoreTitleBinderHolder(val searchFolderMoreTitleBinding: DocsNativeSearchFolderMoreItemTitleBinding) :
        RecyclerView.ViewHolder(searchFolderMoreTitleBinding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): DocNativeSearchFolderFolderMoreTitleBinderHolder {
        /**
         * The parent gives the root its layout params, and attachToParent is false because the
         * RecyclerView attaches the row itself.
         */
        val shareChannelItemBinding = DocsNativeSearchFolderMoreItemTitleBinding.inflate(inflater, parent, false)
        return DocNativeSearchFolderFolderMoreTitleBinderHolder(shareChannelItemBinding)
    }

    override fun onBindViewHolder(
        holder: DocNativeSearchFolderFolderMoreTitleBinderHolder,
        item: DocsNativeSearchMoreBean.DocsNativeSearchMoreFolderMoreTitleBean
    ) {
        holder.searchFolderMoreTitleBinding.tvDocSearchFolderItemMoreHeadDesc.text = item.desc
        holder.searchFolderMoreTitleBinding.tvDocSearchFolderFolderItemMoreHeadTitle.text = item.title
        // The icon is resolved from item.iconUrl through ImageUtils.getDocIconResource, while
        // R.drawable.folder_format goes to the loader unchanged for every item.
        val docIconResource = ImageUtils.getDocIconResource(item.iconUrl)
        WImageLoader.loadImage(
            holder.itemView.context,
            docIconResource,
            R.drawable.folder_format,
            holder.searchFolderMoreTitleBinding.ivDocSearchFolderMoreHeadIcon
        )
    }
}
