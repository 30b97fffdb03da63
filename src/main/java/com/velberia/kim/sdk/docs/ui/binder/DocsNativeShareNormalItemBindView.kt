/*
 * Binds one action row of the share panel with an icon, a title, an optional description line, a
 * divider and a forward arrow. The description is shown only when the item asks for it and has
 * text. The arrow depends on the share permission and, for the link row, on whether a description
 * exists. Every view is set on each bind, so reused holders carry nothing over.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeShareNormalItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareNormalBeanWithDes
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeShareNormalItemBindView : ItemViewBinder<DocsNativeShareNormalBeanWithDes, DocsNativeShareNormalItemBindView.DocNativeShareNormalBinderHolder>() {

    override fun onBindViewHolder(holder: DocNativeShareNormalBinderHolder, item: DocsNativeShareNormalBeanWithDes) {
        holder.shareNormalItemBinding.docsShareItemNormalIcon.setImageResource(item.icon)
        // INVISIBLE keeps the divider's space in the layout even when it is not drawn.
        holder.shareNormalItemBinding.docsShareItemNormalDivider.visibility = if (item.showDivider) View.VISIBLE else View.INVISIBLE

        holder.shareNormalItemBinding.docsShareItemNormalTitle.text = item.name
        val descriptionShow = item.descriptionShow
        // A null description and an empty one count alike. The arrow logic below reuses this flag
        // whatever needShowDescription says.
        val isDescriptionEmpty = descriptionShow == null || descriptionShow.isEmpty()
        // The description text is written only when it is wanted and non-empty; otherwise the
        // view is cleared and hidden.
        if (item.needShowDescription && !isDescriptionEmpty) {
            holder.shareNormalItemBinding.docsShareItemNormalDescription.text = item.descriptionShow
            holder.shareNormalItemBinding.docsShareItemNormalDescription.visible()
        } else {
            holder.shareNormalItemBinding.docsShareItemNormalDescription.text = ""
            holder.shareNormalItemBinding.docsShareItemNormalDescription.gone()
        }
        // Without create-share permission the arrow is always hidden. With it, only the row whose
        // icon is the link drawable hides the arrow, and only when its description is null or
        // empty. For example, permission true, the link icon and descriptionShow "" give no arrow.
        // The same row with a non-empty description shows the arrow even when needShowDescription
        // is false.
        if (!item.hasCreateSharePermission) {
            holder.shareNormalItemBinding.docsShareItemNormalForward.gone()
        } else {
            if (item.icon == R.drawable.docs_ic_share_normal_item_link && isDescriptionEmpty) {
                with(holder.shareNormalItemBinding.docsShareItemNormalForward) {
                    gone()
                }
            } else {
                with(holder.shareNormalItemBinding.docsShareItemNormalForward) {
                    visible()
                }
            }

        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) : DocNativeShareNormalBinderHolder {
        return DocNativeShareNormalBinderHolder(DocsNativeShareNormalItemBinding.inflate(inflater, parent, false))
    }

    class DocNativeShareNormalBinderHolder(val shareNormalItemBinding: DocsNativeShareNormalItemBinding) : RecyclerView.ViewHolder(shareNormalItemBinding.root)
}
