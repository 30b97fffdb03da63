/*
 * Binds a folder "more" menu entry into a row with an icon and a name. The icon is chosen from the
 * item's isSelect state, and the whole row is dimmed when the item is marked gray.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsNativeSearchFolderMoreItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSearchMoreBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeSearchFolderMoreItemBinderView :
    ItemViewBinder<DocsNativeSearchMoreBean.DocsNativeSearchMoreFolderMoreItemBean, DocsNativeSearchFolderMoreItemBinderView.DocNativeSearchFolderMoreItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocNativeSearchFolderMoreItemHolder {
        val docNativeSearchMoreItemBinding = DocsNativeSearchFolderMoreItemBinding.inflate(inflater, parent, false)

        return DocNativeSearchFolderMoreItemHolder(docNativeSearchMoreItemBinding)
    }

    override fun onBindViewHolder(holder: DocNativeSearchFolderMoreItemHolder, item: DocsNativeSearchMoreBean.DocsNativeSearchMoreFolderMoreItemBean) {
        // When isSelect is true the row shows selectResIcon; otherwise it shows resIcon.
        holder.docNativeSearchMoreItemBinding.ivDocNativeSearchFolderMoreItemIcon.setImageResource(
            if (item.isSelect) item.selectResIcon else
                item.resIcon
        )
        holder.docNativeSearchMoreItemBinding.tvDocNativeSearchFolderNativeMoreItemName.text = item.name

        // Gray rows drop to 0.3 alpha. The else branch restores 1F, which a recycled row needs
        // after it has shown a gray item.
        if (item.gray) {
            holder.docNativeSearchMoreItemBinding.root.alpha = 0.3F
        } else {
            holder.docNativeSearchMoreItemBinding.root.alpha = 1F
        }
    }

    /**
     * Holds the binding so onBindViewHolder can reach the icon, the name and the root view whose
     * alpha it sets.
     */
    class DocNativeSearchFolderMoreItemHolder(val docNativeSearchMoreItemBinding: DocsNativeSearchFolderMoreItemBinding) : RecyclerView.ViewHolder(
        docNativeSearchMoreItemBinding.root
    )
}
