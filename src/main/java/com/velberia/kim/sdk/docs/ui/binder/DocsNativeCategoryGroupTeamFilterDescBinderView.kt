/*
 * Binds a DocsNativeCategoryGroupTeamFilterDescBean to a row from
 * DocsNativeCategoryGroupTeamFilterOperateDescBinding, which shows only the item's title as
 * description text. Each bind also passes the row root to KIMSdkDisplayUtils.standFontDpPadding
 * before setting the text.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryGroupTeamFilterOperateDescBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamFilterDescBean
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeCategoryGroupTeamFilterDescBinderView : ItemViewBinder<DocsNativeCategoryGroupTeamFilterDescBean, DocsNativeCategoryGroupTeamFilterDescBinderView.DocNativeCategoryGroupTeamFilterDescBinderHolder>() {

    class DocNativeCategoryGroupTeamFilterDescBinderHolder(val categoryGroupTeamFilterDescBinding: DocsNativeCategoryGroupTeamFilterOperateDescBinding)
        : RecyclerView.ViewHolder(categoryGroupTeamFilterDescBinding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeCategoryGroupTeamFilterDescBinderHolder {
        /**
         * attachToParent is false, so RecyclerView stays in charge of adding the row.
         */
        return DocNativeCategoryGroupTeamFilterDescBinderHolder(DocsNativeCategoryGroupTeamFilterOperateDescBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: DocNativeCategoryGroupTeamFilterDescBinderHolder,
        item: DocsNativeCategoryGroupTeamFilterDescBean
    ) {
        // This call runs on every bind, so a recycled row goes through it again each time it is
        // reused.
        KIMSdkDisplayUtils.standFontDpPadding(holder.categoryGroupTeamFilterDescBinding.root)
        holder.categoryGroupTeamFilterDescBinding.docsNativeShareCooperatorOperateFilterDesc.text = item.title
    }
}
