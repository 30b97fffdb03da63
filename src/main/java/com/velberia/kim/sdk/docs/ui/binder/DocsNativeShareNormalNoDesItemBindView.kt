/*
 * Binds one share-menu row with an icon, a title, a divider and a forward view, and no
 * description, into a RecyclerView cell through ItemViewBinder. onCreateViewHolder inflates the
 * layout once and wraps the binding in the holder. onBindViewHolder then writes every field from
 * the bean each time a cell is reused.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsNativeShareNormalItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareNormalBeanNoDes
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeShareNormalNoDesItemBindView :
    ItemViewBinder<DocsNativeShareNormalBeanNoDes, DocsNativeShareNormalNoDesItemBindView.DocNativeShareNormalNoDesBinderHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocNativeShareNormalNoDesBinderHolder {
        val binding = DocsNativeShareNormalItemBinding.inflate(inflater, parent, false)
        return DocNativeShareNormalNoDesBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocNativeShareNormalNoDesBinderHolder, item: DocsNativeShareNormalBeanNoDes) {
        holder.shareNormalItemBinding.docsShareItemNormalIcon.setImageResource(item.icon)
        // A hidden divider uses INVISIBLE rather than GONE, so it still takes its space and the
        // row height is the same whether or not it shows.
        holder.shareNormalItemBinding.docsShareItemNormalDivider.visibility = if (item.showDivider) View.VISIBLE else View.INVISIBLE
        holder.shareNormalItemBinding.docsShareItemNormalTitle.setText(item.name)
        // Both branches set visibility because holders are recycled. The forward view shows only
        // when hasCreateSharePermission is true, and is removed from layout otherwise.
        if (item.hasCreateSharePermission) {
            holder.shareNormalItemBinding.docsShareItemNormalForward.visible()
        } else {
            holder.shareNormalItemBinding.docsShareItemNormalForward.gone()
        }
    }


    class DocNativeShareNormalNoDesBinderHolder(val shareNormalItemBinding: DocsNativeShareNormalItemBinding) :
        RecyclerView.ViewHolder(shareNormalItemBinding.root)
}
