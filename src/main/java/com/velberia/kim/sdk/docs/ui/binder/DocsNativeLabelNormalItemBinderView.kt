/*
 * Binds one label row, choosing between a fixed new-group entry and a regular label. An itemType
 * of 1 gets a fixed drawable and hides the more button. Any other value loads the label's icon
 * through WImageLoader and shows the more button. Both click listeners are set on every bind,
 * replacing whatever a reused holder had, and each only writes a debug log line.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeLabelItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeLabelItemBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeLabelNormalItemBinderView :
    ItemViewBinder<DocsNativeLabelItemBean, DocsNativeLabelNormalItemBinderView.DocNativeNormalItemBinderHolder>() {

    class DocNativeNormalItemBinderHolder(val labelNormalItemBinding: DocsFragmentNativeLabelItemBinding) :
        RecyclerView.ViewHolder(labelNormalItemBinding.root)


    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeNormalItemBinderHolder {
        return DocNativeNormalItemBinderHolder(
            DocsFragmentNativeLabelItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeNormalItemBinderHolder,
        item: DocsNativeLabelItemBean
    ) {
        // Example: itemType 1 gives the new-group icon with the more button gone, while itemType 0
        // or 2 takes the regular label branch.
        if (item.itemType == 1){
            holder.labelNormalItemBinding.docsIvLabelFileItemIcon.setImageResource(R.drawable.docs_ic_native_category_new_group)
            holder.labelNormalItemBinding.docsTvLabelFileItemMore.gone()
        }else{
            // With a null or empty icon, ImageUtils.getDocIconResource is skipped and the loader
            // gets an empty source plus the same folder_label_format resource as the other branch.
            if (item.icon.isNullOrEmpty()){
                WImageLoader.loadImage(
                    holder.itemView.context,
                    "",
                    R.drawable.folder_label_format,
                    holder.labelNormalItemBinding.docsIvLabelFileItemIcon
                )
            }else{
                WImageLoader.loadImage(
                    holder.itemView.context,
                    ImageUtils.getDocIconResource(item.icon),
                    R.drawable.folder_label_format,
                    holder.labelNormalItemBinding.docsIvLabelFileItemIcon
                )
            }
            // The more button is made visible again here because a reused holder may have hidden
            // it while showing an itemType 1 row.
            holder.labelNormalItemBinding.docsTvLabelFileItemMore.visible()
        }

        holder.labelNormalItemBinding.root.setOnClickListener {
            WLog.debugLog("labelNormalItemBinding root clicked")
        }
        holder.labelNormalItemBinding.docsTvLabelFileItemMore.setOnClickListener {
            WLog.debugLog("labelNormalItemBinding root clicked")
        }

        // Set outside the branch, so the title is written for new-group and regular rows alike.
        holder.labelNormalItemBinding.docsIvLabelFileItemFileName.text = item.title

    }

}
