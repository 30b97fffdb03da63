/*
 * Binds one action row in the more-operations list for a category-group team folder. Each bind
 * picks the selected or normal icon resource, sets the name, and dims the whole row when the item
 * is flagged gray. Both alpha branches assign a value, so a recycled row never keeps the dimmed
 * state of a previous item.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMoreItemBinding
import com.velberia.kim.sdk.docs.model.DocsCategoryGroupTeamFolderMoreBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 * 类目群团队文件夹更多操作列表项
 **/
class DocsNativeCategoryGroupTeamFolderMoreItemBinderView :
    ItemViewBinder<DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean, DocsNativeCategoryGroupTeamFolderMoreItemBinderView.DocNativeCategoryGroupTeamFolderMoreItemHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): DocNativeCategoryGroupTeamFolderMoreItemHolder {
        val docNativeMoreItemBinding =
            DocsFragmentNativeMoreItemBinding.inflate(inflater, parent, false)
        return DocNativeCategoryGroupTeamFolderMoreItemHolder(docNativeMoreItemBinding)
    }

    override fun onBindViewHolder(
        holder: DocNativeCategoryGroupTeamFolderMoreItemHolder,
        item: DocsCategoryGroupTeamFolderMoreBean.DocsCategoryGroupTeamFolderMoreItemBean
    ) {
        // isSelect chooses between two drawable resource ids: true shows selectResIcon and false
        // shows resIcon. Either id goes straight to setImageResource.
        holder.docNativeMoreItemBinding.ivDocNativeMoreItemIcon.setImageResource(if (item.isSelect) item.selectResIcon else item.resIcon)
        holder.docNativeMoreItemBinding.tvDocNativeMoreItemName.text = item.name
        // Alpha is set on the root, so the icon and name fade together. When gray is true the
        // value is 0.3f and the row draws at 30% opacity; otherwise 1f restores full opacity. Only
        // the appearance changes here, not click handling.
        if (item.gray) {
            holder.docNativeMoreItemBinding.root.alpha = 0.3f
        } else {
            holder.docNativeMoreItemBinding.root.alpha = 1f
        }
    }

    class DocNativeCategoryGroupTeamFolderMoreItemHolder(val docNativeMoreItemBinding: DocsFragmentNativeMoreItemBinding) :
        RecyclerView.ViewHolder(docNativeMoreItemBinding.root)
}
