/*
 * Binds the same operation bean used by the online preview list, but to a separate cancel-row
 * layout that shows only the name. No icon is set here, so drawableResId on the bean is ignored
 * for this row. Each holder inflates its layout once, and each bind replaces the text.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMoreOnlinePreviewItemCancelBinding
import com.velberia.kim.sdk.docs.web.preview.KPreviewOnlineOperateBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeOnlinePreviewOperateItemCancelBinderView :
    ItemViewBinder<KPreviewOnlineOperateBean, DocsNativeOnlinePreviewOperateItemCancelBinderView.DocNativeOnlinePreviewOperateItemCancelBinderHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeOnlinePreviewOperateItemCancelBinderHolder {
        // The inflated view is not attached to the parent, because RecyclerView adds item views
        // itself.
        return DocNativeOnlinePreviewOperateItemCancelBinderHolder(
            DocsFragmentNativeMoreOnlinePreviewItemCancelBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeOnlinePreviewOperateItemCancelBinderHolder,
        item: KPreviewOnlineOperateBean
    ) {
        // Only item.name is read. The view id matches the one in the regular item binding, but it
        // lives in a different generated binding class.
        holder.onlinePreviewItemCancelBinding.docsNativeOnlinePreviewOperateItemName.text =
            item.name
    }

    /**
     * The holder wraps the cancel binding, and its root becomes the item view.
     */
    class DocNativeOnlinePreviewOperateItemCancelBinderHolder(val onlinePreviewItemCancelBinding: DocsFragmentNativeMoreOnlinePreviewItemCancelBinding) :
        RecyclerView.ViewHolder(onlinePreviewItemCancelBinding.root)
}
