/*
 * Binds a permission option row made of a name text and a selected-check icon. onBindViewHolder
 * reads the name the recycled view already shows and rewrites it only when the bean's tips differ
 * or are blank. It then shows the check icon only for the selected option.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSharePermissionItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSharePermissionBean
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 *  封装 item 的处理 └──（根据数据设置自定义视图需要显示的内容等）
 */
class DocsNativeSharePermissionItemBinderView :
    ItemViewBinder<DocsNativeSharePermissionBean, DocsNativeSharePermissionItemBinderView.DocsFragmentNativePermissionRangeItemBinderHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocsFragmentNativePermissionRangeItemBinderHolder {
        val binding = DocsFragmentNativeSharePermissionItemBinding.inflate(inflater, parent, false)

        return DocsFragmentNativePermissionRangeItemBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocsFragmentNativePermissionRangeItemBinderHolder, item: DocsNativeSharePermissionBean) {
        holder.permissionRangeItemBinding.apply {
            // The current text is read before any write so the new tips can be compared with what
            // the reused view already shows. For example, a cell already showing the same tips is
            // left untouched.
            val cache = tvDocNativePermissionItemName.text

            // 数据不变的情况下，不刷新数据
            if (!item.permissionTips.isNullOrBlank() && cache != item.permissionTips) {
                tvDocNativePermissionItemName.text = item.permissionTips
            } else if (item.permissionTips.isNullOrBlank()) {
                // Null or blank tips clear the text, so a recycled cell never keeps the previous
                // option's name.
                tvDocNativePermissionItemName.text = ""
            }

            KIMSdkDisplayUtils.adapterDrawable(ivDocNativePermissionItemSelectedView, R.drawable.doc_ic_native_permission_item_selected)


            // The check icon is set up on every bind before this branch, whatever the selection.
            // It is then shown only when select is true and removed from layout otherwise.
            if (item.select) {
                ivDocNativePermissionItemSelectedView.visible()
            } else {
                ivDocNativePermissionItemSelectedView.gone()
            }
        }


    }

    class DocsFragmentNativePermissionRangeItemBinderHolder(val permissionRangeItemBinding: DocsFragmentNativeSharePermissionItemBinding) :
        RecyclerView.ViewHolder(permissionRangeItemBinding.root)

}
