/*
 * Renders one row of a multitype list for a group or team entry that is either a folder or a file.
 * onCreateViewHolder inflates the row's view binding and keeps it on the holder. onBindViewHolder
 * then picks the folder or file arrangement of the action icons, loads the icon, and writes the
 * title and time text. It also registers this binder as the click listener for the row and its
 * three action views, so every click ends in the single onClick.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryGroupTeamItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamBean
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeCategoryGroupTeamItemBinderView : ItemViewBinder<DocsNativeCategoryGroupTeamBean, DocsNativeCategoryGroupTeamItemBinderView.DocNativeCategoryGroupTeamItemBinderHolder>(),
    View.OnClickListener {
    /**
     * Inflates with attachToParent false because RecyclerView attaches the row itself; the holder
     * keeps the binding so later binds never look views up again.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeCategoryGroupTeamItemBinderHolder {
        return DocNativeCategoryGroupTeamItemBinderHolder(
            DocsNativeCategoryGroupTeamItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeCategoryGroupTeamItemBinderHolder,
        item: DocsNativeCategoryGroupTeamBean
    ) {


        // Holders are recycled, so both branches set star and share visibility and the icon's
        // shortcut state; dropping either side would leave the previous item's state on a reused
        // row. Folders show the star and hide share, and files do the reverse.
        if (item.isFolder) {
            holder.categoryGroupTeamItemBinding.docsIvGroupTeamItemStar.visible()
            holder.categoryGroupTeamItemBinding.docsIvGroupTeamItemShare.invisible()
            holder.categoryGroupTeamItemBinding.docsIvGroupTeamFileItemIcon.setShortCutEnable(false)
            // starMark is compared to true, so both null and false show the unstarred drawable.
            if (item.starMark == true) {
                holder.categoryGroupTeamItemBinding.docsIvGroupTeamItemStar.setImageResource(R.drawable.docs_ic_native_common_star_selected)
            } else {
                holder.categoryGroupTeamItemBinding.docsIvGroupTeamItemStar.setImageResource(R.drawable.docs_ic_native_common_star)
            }
        } else {
            // For files, the shortcut state comes from the file name as judged by
            // DocsUtils.isShortCutLink.
            holder.categoryGroupTeamItemBinding.docsIvGroupTeamFileItemIcon.setShortCutEnable(
                DocsUtils.isShortCutLink(item.fileName)
            )
            holder.categoryGroupTeamItemBinding.docsIvGroupTeamItemStar.invisible()
            holder.categoryGroupTeamItemBinding.docsIvGroupTeamItemShare.visible()
        }
        WImageLoader.loadImage(
            holder.itemView.context,
            ImageUtils.getDocIconResource(item.iconUrl), item.iconRes,
            holder.categoryGroupTeamItemBinding.docsIvGroupTeamFileItemIcon
        )

        holder.categoryGroupTeamItemBinding.docsIvFileItemFileName.text = item.title

        holder.categoryGroupTeamItemBinding.docsIvFileItemFileDate.text = item.timeDesc

        // One binder instance is the listener for all rows, so onClick receives only the tapped
        // View and has no direct link to the bound item.
        holder.categoryGroupTeamItemBinding.root.setOnClickListener(this)
        holder.categoryGroupTeamItemBinding.docsIvGroupTeamItemStar.setOnClickListener(this)
        holder.categoryGroupTeamItemBinding.docsIvGroupTeamItemShare.setOnClickListener(this)
        holder.categoryGroupTeamItemBinding.docsIvGroupTeamItemMore.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        WLog.debugLog("DocsNativeCategoryGroupTeamItemBinderView  clicked")
    }

    class DocNativeCategoryGroupTeamItemBinderHolder(itemView: DocsNativeCategoryGroupTeamItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        public val categoryGroupTeamItemBinding: DocsNativeCategoryGroupTeamItemBinding = itemView
    }
}
