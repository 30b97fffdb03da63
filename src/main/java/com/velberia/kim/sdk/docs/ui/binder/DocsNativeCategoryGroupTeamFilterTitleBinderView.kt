/*
 * Binds the heading rows of the category-group team-space filter list. The holder keeps the
 * inflated title binding. Each bind only reapplies the padding helper to the root and copies the
 * bean's title into the name view. Nothing is hidden, loaded or made clickable here, so the row
 * holds no state beyond its text.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryGroupTeamFilterOperateTitleBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamFilterTitleBean
import com.norvavio.woa.lib.wui.font.standFontDpPadding
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 * 类目群 团队空间 筛选器标题项
 **/
class DocsNativeCategoryGroupTeamFilterTitleBinderView :
    ItemViewBinder<DocsNativeCategoryGroupTeamFilterTitleBean, DocsNativeCategoryGroupTeamFilterTitleBinderView.DocNativeCategoryGroupTeamFilterTitleBinderHolder>() {
    /**
     * The layout is inflated without attaching to the parent, because RecyclerView attaches the
     * holder's view when it lays it out.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): DocNativeCategoryGroupTeamFilterTitleBinderHolder {
        val docCategoryGroupTeamFilterTitleBinding =
            DocsNativeCategoryGroupTeamFilterOperateTitleBinding.inflate(inflater, parent, false)
        return DocNativeCategoryGroupTeamFilterTitleBinderHolder(
            docCategoryGroupTeamFilterTitleBinding
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeCategoryGroupTeamFilterTitleBinderHolder,
        item: DocsNativeCategoryGroupTeamFilterTitleBean
    ) {
        // Padding is reapplied on every bind, so a reused heading row gets the helper again before
        // its text is replaced.
        holder.categoryGroupTeamFilterTitleBinding.root.standFontDpPadding()
        holder.categoryGroupTeamFilterTitleBinding.docsNativeCategoryGroupTeamOperateTitleName.text =
            item.title
    }

    class DocNativeCategoryGroupTeamFilterTitleBinderHolder(val categoryGroupTeamFilterTitleBinding: DocsNativeCategoryGroupTeamFilterOperateTitleBinding) :
        RecyclerView.ViewHolder(categoryGroupTeamFilterTitleBinding.root)
}
