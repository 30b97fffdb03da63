/*
 * Binds one choice in a cooperator permission menu. Each row shows the permission label, a check
 * mark only on the selected choice and a text colour taken from the item, and its padding depends
 * on whether it is the last row. Every bind rewrites all of these properties because holders are
 * reused across rows.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeShareCooperatorOperateItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorOperateItemBean
import com.velberia.kim.sdk.docs.util.getDp
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeShareCooperatorOperateItemBinderView : ItemViewBinder<DocsNativeShareCooperatorOperateItemBean, DocsNativeShareCooperatorOperateItemBinderView.DocNativeShareCooperatorOperateItemBinderHolder>() {

    override fun onBindViewHolder(holder: DocNativeShareCooperatorOperateItemBinderHolder, item: DocsNativeShareCooperatorOperateItemBean) {
        with(holder.cooperatorOperateItemBinding) {
            docsNativeShareCooperatorOperateItemName.text = item.permission
            // Unselected rows make the check icon invisible rather than gone, so it still takes
            // its space in the layout.
            if (item.select) {
                with(docsNativeShareCooperatorOperateItemSelect) {
                    visible()
                    docsNativeShareCooperatorOperateItemSelect.setImageResource(R.drawable.docs_ic_native_cooperator_operate_item_select)
                }
            } else {
                docsNativeShareCooperatorOperateItemSelect.invisible()
            }
            // The padding is 16dp left, 12dp top and 0 right; the last row gets 24dp at the bottom
            // instead of 12dp. Both branches set all four sides, so a reused holder drops the
            // extra bottom space.
            if (item.isLastItem) {
                root.setPadding(16.getDp(), 12.getDp(), 0.getDp(), 24.getDp())
            } else {
                root.setPadding(16.getDp(), 12.getDp(), 0.getDp(), 12.getDp())
            }
            // item.textColor is used as a colour resource id and resolved through the context's
            // resources on each bind.
            docsNativeShareCooperatorOperateItemName.setTextColor(holder.itemView.context.resources.getColor(item.textColor))
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) : DocNativeShareCooperatorOperateItemBinderHolder {
        return DocNativeShareCooperatorOperateItemBinderHolder(DocsActivityNativeShareCooperatorOperateItemBinding.inflate(inflater, parent, false))
    }


    class DocNativeShareCooperatorOperateItemBinderHolder(val cooperatorOperateItemBinding: DocsActivityNativeShareCooperatorOperateItemBinding) : RecyclerView.ViewHolder(cooperatorOperateItemBinding.root)
}
