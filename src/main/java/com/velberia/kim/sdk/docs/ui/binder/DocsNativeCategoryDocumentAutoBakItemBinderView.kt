/*
 * Binds a DocsNativeCategoryDocumentAutoBakBean, the nested type of
 * DocsNativeCategoryDocumentAutoBakWrapperBean, to a row from
 * DocsNativeCategoryDocumentAutoBakItemBinding. onCreateViewHolder inflates the row into a holder
 * that keeps the binding. On each bind, the icon is loaded through WImageLoader and the date,
 * device name and title texts are filled from the item.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryDocumentAutoBakItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryDocumentAutoBakWrapperBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeCategoryDocumentAutoBakItemBinderView :
    ItemViewBinder<DocsNativeCategoryDocumentAutoBakWrapperBean.DocsNativeCategoryDocumentAutoBakBean, DocsNativeCategoryDocumentAutoBakItemBinderView.DocNativeCategoryDocumentAutoBakBinderHolder>() {

    class DocNativeCategoryDocumentAutoBakBinderHolder(val categoryDocumentAutoBaItemBinding: DocsNativeCategoryDocumentAutoBakItemBinding)
        : RecyclerView.ViewHolder(categoryDocumentAutoBaItemBinding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeCategoryDocumentAutoBakBinderHolder {
        /**
         * The row is inflated with attachToParent false, since RecyclerView attaches it itself.
         */
        return DocNativeCategoryDocumentAutoBakBinderHolder(DocsNativeCategoryDocumentAutoBakItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: DocNativeCategoryDocumentAutoBakBinderHolder,
        item: DocsNativeCategoryDocumentAutoBakWrapperBean.DocsNativeCategoryDocumentAutoBakBean
    ) {
        // The loader receives two values: the one ImageUtils.getDocIconResource derives from
        // iconUrl, and the item's iconRes.
        WImageLoader.loadImage(holder.itemView.context, ImageUtils.getDocIconResource(item.iconUrl), item.iconRes, holder.categoryDocumentAutoBaItemBinding.docsIvDocumentAutoBakIcon)
        // timeDesc is shown exactly as the item holds it, so any date formatting must be done
        // before binding.
        holder.categoryDocumentAutoBaItemBinding.docsTvDocumentAutoBakDate.text = item.timeDesc
        holder.categoryDocumentAutoBaItemBinding.docsTvDocumentAutoBakDeviceName.text = item.deviceName
        holder.categoryDocumentAutoBaItemBinding.docsTvDocumentAutoBakTitle.text = item.name
    }
}
