/*
 * Binds a normal category row: an icon, a title with an optional trailing mark, a time
 * description, a "more" view and a pinned background. When itemType is 2, a fixed icon is shown
 * and the date and "more" views are hidden. Other types load the icon from the bean's URL and show
 * those views. Every visual state is set in both branches, so a recycled holder never carries
 * another item's icon, mark, visibility or background.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeCategoryNormalItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.getDp
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeCategoryNormalItemBinderView : ItemViewBinder<DocsNativeCategoryBean,
        DocsNativeCategoryNormalItemBinderView.DocNativeCategoryNormalItemBinderHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocNativeCategoryNormalItemBinderHolder {
        val binding = DocsFragmentNativeCategoryNormalItemBinding.inflate(inflater, parent, false)
        return DocNativeCategoryNormalItemBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocNativeCategoryNormalItemBinderHolder, item: DocsNativeCategoryBean) {
        // This runs at the start of every bind, before the compound drawables on the title are
        // reset.
        holder.categoryNormalItemBinding.docsIvFileItemFileName.updateDrawableEnable(false)
        // For type 2, the date and "more" views are hidden. The else branch must make them visible
        // again for recycled holders.
        if (item.itemType == 2){
            holder.categoryNormalItemBinding.docsIvFileItemIcon.setImageResource(R.drawable.docs_ic_native_category_new_group)
            holder.categoryNormalItemBinding.docsTvCategoryItemFolderDate.gone()
            holder.categoryNormalItemBinding.docsTvCategoryItemFolderMore.gone()
        }else{
            // The URL is resolved through ImageUtils, and folder_team_format is passed as the
            // loader's default image.
            WImageLoader.loadImage(holder.itemView.context, ImageUtils.getDocIconResource(item.iconUrl), R.drawable.folder_team_format, holder.categoryNormalItemBinding.docsIvFileItemIcon)
            holder.categoryNormalItemBinding.docsTvCategoryItemFolderDate.visible()
            holder.categoryNormalItemBinding.docsTvCategoryItemFolderMore.visible()
        }
        if (item.isSecure){
            val drawable: Drawable = WResourcesUtil.getDrawable(R.drawable.docs_ic_native_category_folder_safe_mark)
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // intrinsic size first; without them the mark would draw with empty bounds.
            drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            holder.categoryNormalItemBinding.docsIvFileItemFileName.setCompoundDrawables(null, null, drawable, null)
            // The 4dp gap separates the title text from the trailing mark. The else branch resets
            // it to 0 together with the drawable.
            holder.categoryNormalItemBinding.docsIvFileItemFileName.compoundDrawablePadding = getDp(4)
        }else{
            holder.categoryNormalItemBinding.docsIvFileItemFileName.setCompoundDrawables(null, null, null, null)
            holder.categoryNormalItemBinding.docsIvFileItemFileName.compoundDrawablePadding = 0
        }
        holder.categoryNormalItemBinding.docsTvCategoryItemFolderDate.text = item.timeDes
        // Both the row click and the "more" click only write a debug log; neither passes the item
        // anywhere.
        holder.categoryNormalItemBinding.root.setOnClickListener {
            WLog.debugLog("categoryNormalItemBinding root clicked")
        }
        holder.categoryNormalItemBinding.docsTvCategoryItemFolderMore.setOnClickListener {
            WLog.debugLog("categoryNormalItemBinding root clicked")
        }
        // Pinned rows get a tinted color resource as their background, and others get a
        // transparent one. Both set a color so recycling does not leak the tint.
        if (item.isPinned){
            holder.categoryNormalItemBinding.root.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.color_0D0C0F17))
        }else{
            holder.categoryNormalItemBinding.root.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.color_transparent))
        }
        holder.categoryNormalItemBinding.docsIvFileItemFileName.text = item.title
    }

    class DocNativeCategoryNormalItemBinderHolder(val categoryNormalItemBinding: DocsFragmentNativeCategoryNormalItemBinding) :
        RecyclerView.ViewHolder(categoryNormalItemBinding.root)
}
