/*
 * Binds one selectable row in the category-group team-space filter list. The holder keeps the
 * inflated row binding. Each bind reapplies the font-scaling helpers, then shows or hides the
 * document-type icon, copies the item's selection flag onto the row and its title, and sets the
 * title text. The binder object is registered as the click listener of every row, and its handler
 * only writes a debug log.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryGroupTeamFilterOperateItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamFilterItemBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.standFontDpMargin
import com.norvavio.woa.lib.wui.font.standFontDpPadding
import com.norvavio.woa.lib.wui.font.standFontDpSize
import com.norvavio.woa.lib.wui.font.standFontSpSize
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

/**
 * 类目群 团队空间 筛选器列表项
 **/
class DocsNativeCategoryGroupTeamFilterItemBinderView :
    ItemViewBinder<DocsNativeCategoryGroupTeamFilterItemBean, DocsNativeCategoryGroupTeamFilterItemBinderView.DocNativeCategoryGroupTeamFilterItemBinderHolder>(),
    View.OnClickListener {
    /**
     * The row is inflated with attachToParent false because RecyclerView attaches the holder's
     * view itself. The binding is stored in the holder so each bind reaches the views directly.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): DocNativeCategoryGroupTeamFilterItemBinderHolder {
        val docCategoryGroupTeamFilterItemBinding =
            DocsNativeCategoryGroupTeamFilterOperateItemBinding.inflate(inflater, parent, false)
        return DocNativeCategoryGroupTeamFilterItemBinderHolder(
            docCategoryGroupTeamFilterItemBinding
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeCategoryGroupTeamFilterItemBinderHolder,
        item: DocsNativeCategoryGroupTeamFilterItemBean
    ) {
        // The font-scaling helpers run on every bind, not once at inflation, so a recycled row is
        // adjusted again each time it is reused. Only the title uses the sp variant, with an
        // explicit 14F; the other calls pass no size.
        holder.categoryGroupTeamFilterItemBinding.root.standFontDpSize()
        holder.categoryGroupTeamFilterItemBinding.root.standFontDpPadding()
        holder.categoryGroupTeamFilterItemBinding.docsNativeCategoryGroupTeamOperateFilterIcon.standFontDpSize()
        holder.categoryGroupTeamFilterItemBinding.docsNativeShareCooperatorOperateFilterTitle.standFontSpSize(
            14F
        )
        holder.categoryGroupTeamFilterItemBinding.docsNativeShareCooperatorOperateFilterTitle.standFontDpMargin()
        // Both branches set the icon's visibility. A recycled holder that last showed a row with
        // an empty docType arrives with the icon gone, so the else branch must call visible()
        // again or the icon would stay hidden.
        when {
            item.docType.isEmpty() -> {
                holder.categoryGroupTeamFilterItemBinding.docsNativeCategoryGroupTeamOperateFilterIcon.gone()
            }

            else -> {
                // The image source is whatever ImageUtils.getDocIconResource returns for the
                // docType string. It is loaded into the row's icon view together with
                // R.drawable.ap_format.
                WImageLoader.loadImage(
                    holder.itemView.context,
                    ImageUtils.getDocIconResource(
                        item.docType
                    ),
                    R.drawable.ap_format,
                    holder.categoryGroupTeamFilterItemBinding.docsNativeCategoryGroupTeamOperateFilterIcon
                )
                holder.categoryGroupTeamFilterItemBinding.docsNativeCategoryGroupTeamOperateFilterIcon.visible()
            }
        }
        // isSelected is set on both the root and the title, so any state_selected entries in their
        // backgrounds or text colours follow item.selected. It is assigned on every bind, so
        // reused rows do not keep an earlier selection.
        holder.categoryGroupTeamFilterItemBinding.root.isSelected = item.selected
        holder.categoryGroupTeamFilterItemBinding.docsNativeShareCooperatorOperateFilterTitle.isSelected =
            item.selected
        // The same binder object is registered on every row's root, so a tap on any row reaches
        // the single onClick below.
        holder.categoryGroupTeamFilterItemBinding.root.setOnClickListener(this)
        holder.categoryGroupTeamFilterItemBinding.docsNativeShareCooperatorOperateFilterTitle.text =
            item.desc
    }

    /**
     * Only writes a fixed debug message. The view argument is nullable per the interface and is
     * not read, and no item data or selection changes here.
     */
    override fun onClick(v: View?) {
        WLog.debugLog("DocsNativeCategoryGroupTeamFilterItemBinderView clicked")
    }


    /**
     * Holds the row binding so onBindViewHolder can reach the icon, title and root views directly;
     * itemView is the binding's root.
     */
    class DocNativeCategoryGroupTeamFilterItemBinderHolder(val categoryGroupTeamFilterItemBinding: DocsNativeCategoryGroupTeamFilterOperateItemBinding) :
        RecyclerView.ViewHolder(categoryGroupTeamFilterItemBinding.root)
}
