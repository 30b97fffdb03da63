/*
 * Binds a tile in the new-file list. The icon is mapped through ImageUtils.getDocIconResource and
 * loaded with item.defaultIcon into a DocsNativeNewFileItemTarget that wraps the icon view, and
 * itemName becomes the title. One binder instance serves every tile, so state held on the binder
 * is shared by all rows.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNewFileItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeNewItemBean
import com.velberia.kim.sdk.docs.util.DocsRoundedCornersTransformation
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeNewFileItemBinderView : ItemViewBinder<DocsNativeNewItemBean, DocsNativeNewFileItemBinderView.DocNativeNewItemBinderHolder>() {

    /**
     * Built once when the binder is created, with a 5 dp corner radius converted to pixels by
     * WDisplayUtil.dip2px, 0 as the second argument, and all four corners selected.
     */
    private val mTransformation = DocsRoundedCornersTransformation(
        WDisplayUtil.dip2px(5f), 0, DocsRoundedCornersTransformation.CornerType.ALL
    )

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocNativeNewItemBinderHolder {
        val binding = DocsFragmentNewFileItemBinding.inflate(inflater, parent, false)
        return DocNativeNewItemBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocNativeNewItemBinderHolder, item: DocsNativeNewItemBean) {
        WImageLoader.loadImage(
            holder.itemView.context, ImageUtils.getDocIconResource(item.itemIcon),
            item.defaultIcon, DocsNativeNewFileItemTarget(holder.newFileItemBinding.ivDocFileNewItemIcon)
        )
        holder.newFileItemBinding.tvDocFileNewItemTitle.text = item.itemName
    }

    class DocNativeNewItemBinderHolder(val newFileItemBinding: DocsFragmentNewFileItemBinding) :
        RecyclerView.ViewHolder(
            newFileItemBinding.root
        )
}
