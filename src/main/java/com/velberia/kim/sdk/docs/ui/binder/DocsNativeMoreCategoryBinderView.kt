/*
 * Renders a row of share, star, copy and history tiles from a DocsNativeMoreCategoryBean.
 * onCreateViewHolder inflates the layout once per holder. onBindViewHolder sends each non-null
 * sub-bean through bindDataWithView, which loads the icon, sets the label and makes it visible. A
 * null sub-bean leaves its tile as the layout or an earlier bind left it, and only the history
 * tile is shown or hidden per item.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMoreCategoryBinding
import com.velberia.kim.sdk.docs.model.DocsNativeMoreCategoryBean
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeMoreCategoryBinderView : ItemViewBinder<DocsNativeMoreCategoryBean, DocsNativeMoreCategoryBinderView.DocNativeMoreCategoryBinderHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocNativeMoreCategoryBinderHolder {
        val binding = DocsFragmentNativeMoreCategoryBinding.inflate(inflater, parent, false)
        return DocNativeMoreCategoryBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocNativeMoreCategoryBinderHolder, item: DocsNativeMoreCategoryBean) {
        item.shareItemBean?.run {
            bindDataWithView(
                holder.itemView.context,
                holder.docNativeMoreCategoryBinding.ivDocNativeMoreCategoryShare,
                holder.docNativeMoreCategoryBinding.tvDocNativeMoreCategoryShare, categoryIcon, categoryName
            )
        }
        // The star tile is the only one with two states: with isSelected true it shows
        // focusCategoryIcon, otherwise categoryIcon, so toggling the star needs a rebind of this
        // item before its icon changes.
        item.starItemBean?.run {
            bindDataWithView(
                holder.itemView.context,
                holder.docNativeMoreCategoryBinding.ivDocNativeMoreCategoryStar,
                holder.docNativeMoreCategoryBinding.tvDocNativeMoreCategoryStar,
                if (isSelected) focusCategoryIcon else categoryIcon, categoryName
            )
        }
        item.copyItemBean?.run {
            bindDataWithView(
                holder.itemView.context,
                holder.docNativeMoreCategoryBinding.ivDocNativeMoreCategoryCopy,
                holder.docNativeMoreCategoryBinding.tvDocNativeMoreCategoryCopy, categoryIcon, categoryName
            )
        }
        item.historyItemBean?.run {
            // canShow switches the whole history container. Holders are recycled, so the gone
            // branch stops a row with canShow false from keeping an earlier row's visible history
            // tile.
            if (canShow) {
                holder.docNativeMoreCategoryBinding.lnDocMoreCategoryHistory.visible()
                bindDataWithView(
                    holder.itemView.context,
                    holder.docNativeMoreCategoryBinding.ivDocNativeMoreCategoryHistory,
                    holder.docNativeMoreCategoryBinding.tvDocNativeMoreCategoryHistory, categoryIcon, categoryName
                )
            } else {
                holder.docNativeMoreCategoryBinding.lnDocMoreCategoryHistory.gone()
            }
        }
    }

    /**
     * icon is a resource id handed to WImageLoader; a null name clears the label text while the
     * label is still made visible.
     */
    private fun bindDataWithView(
        context: Context,
        ivIcon: ImageView,
        tvName: TextView,
        icon: Int,
        name: String?
    ) {
        WImageLoader.loadImage(context, icon, ivIcon)
        tvName.text = name
        tvName.visible()
    }

    class DocNativeMoreCategoryBinderHolder(val docNativeMoreCategoryBinding: DocsFragmentNativeMoreCategoryBinding) :
        RecyclerView.ViewHolder(
            docNativeMoreCategoryBinding.root
        )
}
