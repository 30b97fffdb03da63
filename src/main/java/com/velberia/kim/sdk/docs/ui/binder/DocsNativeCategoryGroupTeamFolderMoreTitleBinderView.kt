/*
 * Binds the header row of a category-group team folder's more-operations list. Each bind copies
 * the bean's desc and title into their two text views. It then loads the header icon through
 * WImageLoader, using the resource that ImageUtils.getDocIconResource returns for the bean's
 * iconUrl, along with R.drawable.folder_format. The holder keeps the inflated header binding, so
 * these views are reached without lookups.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryGroupTeamFolderMoreItemTitleBinding
import com.velberia.kim.sdk.docs.model.DocsCategoryGroupTeamFolderMoreBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

/**
 * 类目群团队文件夹更多操作标题项
 **/
class DocsNativeCategoryGroupTeamFolderMoreTitleBinderView :
    ItemViewBinder<DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreTitleBean, DocsNativeCategoryGroupTeamFolderMoreTitleBinderView.DocNativeCategoryGroupTeamFolderMoreTitleBinderHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): DocNativeCategoryGroupTeamFolderMoreTitleBinderHolder {
        val docNativeMoreItemTitleBinding =DocsNativeCategoryGroupTeamFolderMoreItemTitleBinding.inflate(inflater, parent, false)
        return DocNativeCategoryGroupTeamFolderMoreTitleBinderHolder(docNativeMoreItemTitleBinding)
    }

    override fun onBindViewHolder(
        holder: DocNativeCategoryGroupTeamFolderMoreTitleBinderHolder,
        item: DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreTitleBean
    ) {
        // Both text views are overwritten on every bind, so a reused header never shows a previous
        // folder's title or description. An empty string leaves that text view blank.
        holder.categoryGroupTeamFolderMoreTitleBinding.tvDocCategoryGroupFolderItemMoreHeadDesc.text = item.desc
        holder.categoryGroupTeamFolderMoreTitleBinding.tvDocCategoryGroupFolderItemMoreHeadTitle.text = item.title
        // iconUrl is not handed to the loader directly. It first passes through
        // ImageUtils.getDocIconResource, and that result goes to the loader with the folder_format
        // drawable and the header image view.
        WImageLoader.loadImage(
            holder.itemView.context, ImageUtils.getDocIconResource(item.iconUrl),
            R.drawable.folder_format,
            holder.categoryGroupTeamFolderMoreTitleBinding.ivDocMoreHeadIcon
        )
    }

    /**
     * Exposes the header binding to onBindViewHolder; the ViewHolder's itemView is the binding's
     * root.
     */
    class DocNativeCategoryGroupTeamFolderMoreTitleBinderHolder(val categoryGroupTeamFolderMoreTitleBinding:DocsNativeCategoryGroupTeamFolderMoreItemTitleBinding) :
        RecyclerView.ViewHolder(categoryGroupTeamFolderMoreTitleBinding.root)
}
