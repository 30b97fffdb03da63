/*
 * Binds one file or folder row of a label's file list: onCreateViewHolder inflates the row layout
 * once per holder, and onBindViewHolder fills that holder for each item it shows. Holders are
 * reused across items, so the folder and file branches each set the share button, the star and the
 * shortcut state. This keeps one item's state from carrying over to the next. After the branch,
 * every item gets its icon, display name, time and source path the same way.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentLabelFileItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeLabelFileItemBean
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader
import androidx.recyclerview.widget.RecyclerView

class DocsNativeLabelFileItemBinderView :ItemViewBinder<DocsNativeLabelFileItemBean, DocsNativeLabelFileItemBinderView.DocRecentFileItemBinderHolder>() {

    /**
     * Holds the generated view binding, so each bind reaches the row's child views through it.
     */
    class DocRecentFileItemBinderHolder(
        val fileItemViewBinding: DocsFragmentLabelFileItemBinding
    ) : RecyclerView.ViewHolder(fileItemViewBinding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocRecentFileItemBinderHolder {
        /**
         * Passing false to inflate lets the parent supply layout params while leaving it to the
         * RecyclerView to attach the row.
         */
        return DocRecentFileItemBinderHolder(
            DocsFragmentLabelFileItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocRecentFileItemBinderHolder,
        item: DocsNativeLabelFileItemBean
    ) {
        // Folders hide the share button and turn off the shortcut marker on the icon. Whether the
        // star shows depends on starMark.
        if (item.isFolder){
            holder.fileItemViewBinding.docsIvLabelFileItemShare.invisible()
            holder.fileItemViewBinding.docsIvFileItemIcon.setShortCutEnable(false)
            // starMark is a nullable Boolean with three outcomes: null hides the star, true shows
            // the selected drawable, and false shows the plain drawable.
            if (item.starMark == null){
                holder.fileItemViewBinding.docsIvLabelFileItemStar.invisible()
                holder.fileItemViewBinding.docsIvLabelFileItemStar.setImageResource(R.drawable.docs_ic_native_common_star)
            }else{
                holder.fileItemViewBinding.docsIvLabelFileItemStar.visible()

                if (item.starMark == true){
                    holder.fileItemViewBinding.docsIvLabelFileItemStar.setImageResource(R.drawable.docs_ic_native_common_star_selected)
                }else{
                    holder.fileItemViewBinding.docsIvLabelFileItemStar.setImageResource(R.drawable.docs_ic_native_common_star)
                }
            }
        }else{
            // For files, the shortcut marker follows DocsUtils.isShortCutLink on the file name.
            // The star is hidden and share is shown, the reverse of the folder branch.
            holder.fileItemViewBinding.docsIvFileItemIcon.setShortCutEnable(
                DocsUtils.isShortCutLink(item.fileName)
            )
            holder.fileItemViewBinding.docsIvLabelFileItemStar.invisible()
            holder.fileItemViewBinding.docsIvLabelFileItemShare.visible()
        }
        // Runs for both branches. The loader gets the source that ImageUtils.getDocIconResource
        // derives from item.fileIcon, with item.iconRes passed as its resource argument.
        WImageLoader.loadImage(
            holder.itemView.context,
            ImageUtils.getDocIconResource(item.fileIcon),
            item.iconRes,
            holder.fileItemViewBinding.docsIvFileItemIcon
        )
        holder.fileItemViewBinding.docsIvFileItemFileName.text =  item.showFileName

        holder.fileItemViewBinding.docsIvFileItemFileDate.text = item.showTime

        // The doc_recent_item_from string is used as a format pattern, with item.path filled in as
        // its argument.
        holder.fileItemViewBinding.docsIvFileItemFileFrom.text = String.format(
            WResourcesUtil.getString(R.string.doc_recent_item_from),
            item.path
        )
    }

}
