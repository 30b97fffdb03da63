/*
 * Binds a special category tile that shows only a title and an icon. The icon URL is resolved
 * through ImageUtils and loaded with folder_format as the loader's default image, unlike the
 * normal row, which passes folder_team_format. No click handling, visibility changes or per-item
 * styling are set here, so the tile's look comes only from the bean's title and icon.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeCategorySpecialItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeCategorySpecialItemBinderView : ItemViewBinder<DocsNativeCategoryBean, DocsNativeCategorySpecialItemBinderView.DocNativeCategorySpecialItemBinderHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocNativeCategorySpecialItemBinderHolder {
        val binding = DocsFragmentNativeCategorySpecialItemBinding.inflate(inflater, parent, false)
        return DocNativeCategorySpecialItemBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocNativeCategorySpecialItemBinderHolder, item: DocsNativeCategoryBean) {
        holder.categorySpecialItemBinding.docsIvNativeCategorySpecialItemName.text = item.title
        // The loader receives the holder's context and the target ImageView, so each bind starts a
        // load for the current item into the recycled view.
        WImageLoader.loadImage(holder.itemView.context, ImageUtils.getDocIconResource(item.iconUrl), R.drawable.folder_format, holder.categorySpecialItemBinding.docsIvNativeCategorySpecialItem)
    }

    class DocNativeCategorySpecialItemBinderHolder(val categorySpecialItemBinding: DocsFragmentNativeCategorySpecialItemBinding) :
        RecyclerView.ViewHolder(categorySpecialItemBinding.root)
}
