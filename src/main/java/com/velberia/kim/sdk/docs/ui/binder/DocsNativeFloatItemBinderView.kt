/*
 * Binds one row of a floating list: a title, a divider, bottom padding and an icon. Padding and
 * divider visibility are set in both branches because RecyclerView reuses holders, and a value
 * left over from a last-item row would carry into later rows. The icon comes either from a
 * URL-like string for app entries or from a resource that ImageUtils looks up from the icon
 * string. defaultIcon is applied first, so the view shows it until the loader replaces it.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsFragmentFloatItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeFloatItemBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.dp
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeFloatItemBinderView :
    ItemViewBinder<DocsNativeFloatItemBean, DocsNativeFloatItemBinderView.DocNativeFloatBinderHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeFloatBinderHolder {
        val binding = DocsFragmentFloatItemBinding.inflate(inflater, parent, false)
        return DocNativeFloatBinderHolder(binding)
    }

    override fun onBindViewHolder(
        holder: DocNativeFloatBinderHolder,
        item: DocsNativeFloatItemBean
    ) {
        holder.docNativeFloatBinding.docsIvFloatItemFileName.text = item.showTitle

        // Only the last row gets 8dp of bottom padding and no divider. Every other row resets
        // both, so a reused holder drops the last-row style.
        if (item.isLastItem) {
            holder.docNativeFloatBinding.root.setPadding(0, 0, 0, 8.dp)
            holder.docNativeFloatBinding.docsIvFloatItemDivider.visibility = View.GONE
        } else {
            holder.docNativeFloatBinding.root.setPadding(0, 0, 0, 0)
            holder.docNativeFloatBinding.docsIvFloatItemDivider.visibility = View.VISIBLE
        }

        // -1 means no default icon, so the ImageView keeps whatever drawable it already has.
        if (item.defaultIcon != -1) {
            holder.docNativeFloatBinding.docsIvFloatItemIcon.setImageResource(item.defaultIcon)
        }
        // With a null or empty icon string, no load is started, and only defaultIcon, if any, is
        // shown.
        if (!item.icon.isNullOrEmpty()) {
            // App items pass the icon string to the loader unchanged, while document items first
            // map it through ImageUtils.getDocIconResource.
            if (item.isApp) {
                WImageLoader.loadImage(
                    holder.itemView.context,
                    item.icon,
                    item.defaultIcon,
                    holder.docNativeFloatBinding.docsIvFloatItemIcon
                )
            } else {
                WImageLoader.loadImage(
                    holder.itemView.context,
                    ImageUtils.getDocIconResource(item.icon),
                    item.defaultIcon,
                    holder.docNativeFloatBinding.docsIvFloatItemIcon
                )
            }
        }
    }

    // ViewHolder
    class DocNativeFloatBinderHolder(
        val docNativeFloatBinding: DocsFragmentFloatItemBinding
    ) :
        RecyclerView.ViewHolder(docNativeFloatBinding.root)
}
