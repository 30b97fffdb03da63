/*
 * Binds a DocsNativeCategoryGroupTeamBean to a row from DocsNativeCategoryDocumentFakeItemBinding,
 * showing the item's title and an icon. The holder keeps the binding so each bind can write to the
 * name text and icon views directly.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsNativeCategoryDocumentFakeItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeCategoryDocumentFakeItemBinderView : ItemViewBinder<DocsNativeCategoryGroupTeamBean, DocsNativeCategoryDocumentFakeItemBinderView.DocNativeCategoryDocumentFakeItemBinderHolder>() {

    class DocNativeCategoryDocumentFakeItemBinderHolder(val categoryDocumentFakeItemBinding: DocsNativeCategoryDocumentFakeItemBinding)
        : RecyclerView.ViewHolder(categoryDocumentFakeItemBinding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeCategoryDocumentFakeItemBinderHolder {
        /**
         * The row is not attached here, because RecyclerView adds it to the parent itself.
         */
        return DocNativeCategoryDocumentFakeItemBinderHolder(DocsNativeCategoryDocumentFakeItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: DocNativeCategoryDocumentFakeItemBinderHolder,
        item: DocsNativeCategoryGroupTeamBean
    ) {
        holder.categoryDocumentFakeItemBinding.docsTvNativeCategoryDocumentFakeName.text = item.title
        // As in the other document binders, the icon comes from the value
        // ImageUtils.getDocIconResource derives from iconUrl, with iconRes passed alongside to
        // WImageLoader.
        WImageLoader.loadImage(holder.itemView.context, ImageUtils.getDocIconResource(item.iconUrl), item.iconRes, holder.categoryDocumentFakeItemBinding.docsIvNativeCategoryDocumentFakeIcon)
    }
}
