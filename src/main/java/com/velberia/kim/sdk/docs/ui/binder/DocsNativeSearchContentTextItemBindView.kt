/*
 * Binds one content-search result into a row with a share button, a file icon, the displayed file
 * name and a content snippet with marked matches. onCreateViewHolder inflates the row binding and
 * wraps it in the holder. onBindViewHolder then fills every view from a
 * DocsNativeSearchContentItemBean each time the row is shown. It sets share visibility both ways,
 * so a recycled row carries nothing over from its last item.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeSearchContentTextItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeSearchContentTextItemBindView :
    ItemViewBinder<DocsNativeSearchContentBean.DocsNativeSearchContentItemBean, DocsNativeSearchContentTextItemBindView.DocsNativeSearchContentTextItemHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocsNativeSearchContentTextItemHolder {
        val docNativeSearchContentTextItemBinding =
            DocsNativeSearchContentTextItemBinding.inflate(inflater, parent, false)
        return DocsNativeSearchContentTextItemHolder(docNativeSearchContentTextItemBinding)
    }

    override fun onBindViewHolder(
        holder: DocsNativeSearchContentTextItemHolder,
        item: DocsNativeSearchContentBean.DocsNativeSearchContentItemBean
    ) {
        // Share button is shown only for item types 1, 2 and 3
        when (item.itemType) {
            // Types 1, 2 and 3 run identical branches. Zero, negative values and anything above 3
            // fall through to else.
            1 -> {
                holder.docNativeSearchContentTextItemBinding.docsNativeSearchContentTextItemShare.visible()
            }
            2 -> {
                holder.docNativeSearchContentTextItemBinding.docsNativeSearchContentTextItemShare.visible()
            }
            3 -> {
                holder.docNativeSearchContentTextItemBinding.docsNativeSearchContentTextItemShare.visible()
            }
            else -> {
                holder.docNativeSearchContentTextItemBinding.docsNativeSearchContentTextItemShare.gone()
            }
        }

        // The shortcut flag comes from the raw fileName, while the visible name comes from
        // showFileName, so these two fields can differ.
        holder.docNativeSearchContentTextItemBinding.docsNativeSearchContentTextItemIcon.setShortCutEnable(
            DocsUtils.isShortCutLink(
                item.fileName
            )
        )

        WImageLoader.loadImage(
            holder.itemView.context,
            ImageUtils.getDocIconResource(item.fileIcon),
            R.drawable.ap_format,
            holder.docNativeSearchContentTextItemBinding.docsNativeSearchContentTextItemIcon
        )

        holder.docNativeSearchContentTextItemBinding.docsNativeSearchContentTextItemFileName.text = item.showFileName

        holder.docNativeSearchContentTextItemBinding.docsNativeSearchContentTextItemContent.apply {
            // A null highLight is replaced by an empty list. The snippet then still shows
            // item.fileContent, just with no marked ranges.
            setTextWithHighLight(item.fileContent, item.highLight ?: arrayListOf())
        }
    }

    /**
     * Keeps the inflated binding so onBindViewHolder can reach the share button, icon, name and
     * snippet views directly.
     */
    class DocsNativeSearchContentTextItemHolder(val docNativeSearchContentTextItemBinding: DocsNativeSearchContentTextItemBinding) :
        RecyclerView.ViewHolder(
            docNativeSearchContentTextItemBinding.root
        )
}
