/*
 * Binds one DocsNativeHomeShareItemBean into a recycler row. onCreateViewHolder inflates the row
 * layout once per holder, and onBindViewHolder then fills it for each item, choosing which of the
 * share and star buttons is visible and which placeholder drawable to use from isMineShare and
 * itemType. Holders are recycled, so every bind sets the visibility of both buttons and of the
 * source-path view, overwriting whatever the previous item left. The binder itself is the one
 * click listener for the row and its buttons, and its handler only logs.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeShareContentItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeHomeShareBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeHomeShareItemBinderView :
    ItemViewBinder<DocsNativeHomeShareBean.DocsNativeHomeShareItemBean, DocsNativeHomeShareItemBinderView.DocNativeHomeShareItemBinderHolder>(),
    View.OnClickListener {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeHomeShareItemBinderHolder {
        val binding = DocsNativeShareContentItemBinding.inflate(inflater, parent, false)
        return DocNativeHomeShareItemBinderHolder(binding)
    }

    override fun onBindViewHolder(
        holder: DocNativeHomeShareItemBinderHolder,
        item: DocsNativeHomeShareBean.DocsNativeHomeShareItemBean
    ) {
        // This if expression sets visibility and also yields the placeholder drawable. isMineShare
        // with itemType 4 shows the star and gives folder_format. Not isMineShare with itemType 3
        // shows the star and gives folder_shared_format. Any other type in either branch shows the
        // share button and gives ap_format.
        val defaultResource = if (item.isMineShare) {
            // The path view is hidden only for isMineShare items, so the path text set below shows
            // only on the other branch.
            holder.homeShareItemBinding.docsIvFileItemFileFrom.gone()
            if (item.itemType == 4) {
                holder.homeShareItemBinding.docsIvShareContentItemShare.invisible()
                holder.homeShareItemBinding.docsIvShareContentItemStar.visible()
                // The star image is reset on every bind from starMark, so a recycled row never
                // keeps the previous item's star state.
                holder.homeShareItemBinding.docsIvShareContentItemStar.setImageResource( if (item.starMark) R.drawable.docs_ic_native_common_star_selected else R.drawable.docs_ic_native_common_star )
                R.drawable.folder_format
            } else {
                holder.homeShareItemBinding.docsIvShareContentItemShare.visible()
                holder.homeShareItemBinding.docsIvShareContentItemStar.invisible()
                R.drawable.ap_format
            }
        } else {
            holder.homeShareItemBinding.docsIvFileItemFileFrom.visible()
            if (item.itemType == 3) {
                holder.homeShareItemBinding.docsIvShareContentItemShare.invisible()
                holder.homeShareItemBinding.docsIvShareContentItemStar.visible()
                holder.homeShareItemBinding.docsIvShareContentItemStar.setImageResource( if (item.starMark) R.drawable.docs_ic_native_common_star_selected else R.drawable.docs_ic_native_common_star )
                R.drawable.folder_shared_format
            } else {
                holder.homeShareItemBinding.docsIvShareContentItemShare.visible()
                holder.homeShareItemBinding.docsIvShareContentItemStar.invisible()
                R.drawable.ap_format
            }
        }
        // The icon comes from ImageUtils.getDocIconResource(fileIcon), and the drawable chosen
        // above goes with it as the default.
        WImageLoader.loadImage(holder.itemView.context, ImageUtils.getDocIconResource(item.fileIcon), defaultResource, holder.homeShareItemBinding.docsIvShareContentFileItemIcon)
        holder.homeShareItemBinding.docsIvFileItemFileName.text = item.showFileName
        holder.homeShareItemBinding.docsIvFileItemFileDate.text = item.showTime
        holder.homeShareItemBinding.docsIvFileItemFileFrom.text = item.path
        // Listeners are set again on every bind, and all point at this one binder instance, so no
        // per-item state is captured.
        holder.homeShareItemBinding.root.setOnClickListener(this)
        holder.homeShareItemBinding.docsIvShareContentItemShare.setOnClickListener(this)
        holder.homeShareItemBinding.docsIvShareContentItemMore.setOnClickListener(this)
        holder.homeShareItemBinding.docsIvShareContentItemStar.setOnClickListener(this)
    }

    /**
     * The handler ignores which view was tapped, so the row, share, more and star clicks all
     * behave the same.
     */
    override fun onClick(v: View?) {
        WLog.debugLog("DocsNativeHomeShareItemBinderView  clicked")
    }

    /**
     * The holder keeps the generated binding so that bind can reach the row's views directly.
     */
    class DocNativeHomeShareItemBinderHolder(val homeShareItemBinding: DocsNativeShareContentItemBinding) :
        RecyclerView.ViewHolder(homeShareItemBinding.root) {

    }

}
