/*
 * Binds one title-match search result into a row with a share button, a file icon, a marked file
 * name, a time and a marked path line. Like the text-result binder, it sets share visibility from
 * itemType and the icon's shortcut flag from fileName. It also picks which highlight list marks
 * the file name, depending on isRenameAction. The path line always uses descHighLight, so for
 * rename actions the name and the path share one list of ranges.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeSearchContentTitleItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeSearchContentTitleItemBindView :
    ItemViewBinder<DocsNativeSearchContentBean.DocsNativeSearchContentItemBean, DocsNativeSearchContentTitleItemBindView.DocsNativeSearchContentTitleItemHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocsNativeSearchContentTitleItemHolder {
        val docNativeSearchContentTitleItemBinding =
            DocsNativeSearchContentTitleItemBinding.inflate(inflater, parent, false)
        return DocsNativeSearchContentTitleItemHolder(docNativeSearchContentTitleItemBinding)
    }

    override fun onBindViewHolder(
        holder: DocsNativeSearchContentTitleItemHolder,
        item: DocsNativeSearchContentBean.DocsNativeSearchContentItemBean
    ) {

        // Share button is shown only for item types 1, 2 and 3
        when (item.itemType) {
            // Types 1 to 3 are handled the same way, and any other itemType hides the share
            // button. Both outcomes are set on each bind because the holder may be recycled.
            1 -> {
                holder.docNativeSearchContentTitleItemBinding.docsNativeSearchContentTitleItemShare.visible()
            }
            2 -> {
                holder.docNativeSearchContentTitleItemBinding.docsNativeSearchContentTitleItemShare.visible()
            }
            3 -> {
                holder.docNativeSearchContentTitleItemBinding.docsNativeSearchContentTitleItemShare.visible()
            }
            else -> {
                holder.docNativeSearchContentTitleItemBinding.docsNativeSearchContentTitleItemShare.gone()
            }
        }

        holder.docNativeSearchContentTitleItemBinding.docsNativeSearchContentTitleItemIcon.setShortCutEnable(
            DocsUtils.isShortCutLink(
                item.fileName
            )
        )

        WImageLoader.loadImage(
            holder.itemView.context,
            ImageUtils.getDocIconResource(item.fileIcon),
            R.drawable.ap_format,
            holder.docNativeSearchContentTitleItemBinding.docsNativeSearchContentTitleItemIcon
        )

        // When isRenameAction is true, the name takes descHighLight, the same list used for the
        // path below. Otherwise it takes highLight, and a null highLight becomes an empty list, so
        // the name shows unmarked.
        if (item.isRenameAction) {
            holder.docNativeSearchContentTitleItemBinding.docsNativeSearchContentTitleItemFileName.setTextWithHighLight(
                item.showFileName,
                item.descHighLight
            )
        } else {
            holder.docNativeSearchContentTitleItemBinding.docsNativeSearchContentTitleItemFileName.setTextWithHighLight(
                item.showFileName,
                item.highLight ?: arrayListOf()
            )
        }

        // The time is plain text from showTime, with no highlighting applied.
        holder.docNativeSearchContentTitleItemBinding.docsNativeSearchContentTitleItemDate.text =
            item.showTime

        // The path is marked with descHighLight whatever the value of isRenameAction.
        holder.docNativeSearchContentTitleItemBinding.docsNativeSearchContentTitleItemFrom.setTextWithHighLight(
            item.path,
            item.descHighLight
        )
    }

    /**
     * Holds the inflated binding so onBindViewHolder can reach the share button, icon, name, date
     * and path views directly.
     */
    class DocsNativeSearchContentTitleItemHolder(val docNativeSearchContentTitleItemBinding: DocsNativeSearchContentTitleItemBinding) :
        RecyclerView.ViewHolder(
            docNativeSearchContentTitleItemBinding.root
        )
}
