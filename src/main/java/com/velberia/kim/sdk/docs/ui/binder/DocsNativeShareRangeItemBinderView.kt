/*
 * Binds a single-text row that shows a range tip and collapses entirely when there is no tip. The
 * holder keeps the inflated binding so onBindViewHolder can reach the text view directly.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeShareRangeItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSharePermissionRangeBean
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 *  封装 item 的处理 └──（根据数据设置自定义视图需要显示的内容等）
 */
class DocsNativeShareRangeItemBinderView :
    ItemViewBinder<DocsNativeSharePermissionRangeBean, DocsNativeShareRangeItemBinderView.DocsFragmentNativeRangeItemBinderHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocsFragmentNativeRangeItemBinderHolder {
        val binding = DocsFragmentNativeShareRangeItemBinding.inflate(inflater, parent, false)

        return DocsFragmentNativeRangeItemBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocsFragmentNativeRangeItemBinderHolder, item: DocsNativeSharePermissionRangeBean) {

        holder.permissionRangeItemBinding.apply {

            // A non-blank tip makes the view visible and gives it the text. A null
            // or blank tip clears the text and hides the view.
            if (!item.rangeTips.isNullOrBlank()) {
                tvDocNativeRangeItemName.visible()
                tvDocNativeRangeItemName.text = item.rangeTips
            } else {
                // The text is cleared as well as hidden, so a reused view never holds an earlier
                // item's tip.
                tvDocNativeRangeItemName.text = null
                tvDocNativeRangeItemName.visibility = View.GONE
            }

        }
    }

    /**
     * The holder exposes the binding so onBindViewHolder needs no view lookups; the binding's root
     * is the item view handed to RecyclerView.
     */
    class DocsFragmentNativeRangeItemBinderHolder(val permissionRangeItemBinding: DocsFragmentNativeShareRangeItemBinding) :
        RecyclerView.ViewHolder(permissionRangeItemBinding.root)


}
