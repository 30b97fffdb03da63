/*
 * Binds one option in a list of link validity periods, showing the option's tip text and a marker
 * that is visible only on the chosen option. Each bind applies the marker drawable through
 * KIMSdkDisplayUtils before it decides the marker's visibility.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeShareLinkPeriodItemBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareLinkPeriodBean
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeShareLinkPeriodItemBinderView : ItemViewBinder<DocsNativeShareLinkPeriodBean, DocsNativeShareLinkPeriodItemBinderView.DocsFragmentNativePermissionRangeItemBinderHolder>() {

    override fun onBindViewHolder(holder: DocsFragmentNativePermissionRangeItemBinderHolder, item: DocsNativeShareLinkPeriodBean) {
        holder.periodItemBinding.tvDocNativeLinkPeriodItemName.text = item.periodTips
        // The drawable is applied on every bind, selected or not, so the image is already in place
        // when a reused holder's marker becomes visible.
        KIMSdkDisplayUtils.adapterDrawable(holder.periodItemBinding.ivDocNativeShareLinkItemSelectedView, R.drawable.doc_ic_native_permission_item_selected)
        // Unselected options use INVISIBLE rather than GONE, so the marker keeps its space in the
        // layout.
        if (item.select) {
            holder.periodItemBinding.ivDocNativeShareLinkItemSelectedView.setVisibility(View.VISIBLE)
        } else {
            holder.periodItemBinding.ivDocNativeShareLinkItemSelectedView.setVisibility(View.INVISIBLE)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) : DocsFragmentNativePermissionRangeItemBinderHolder {
        return DocsFragmentNativePermissionRangeItemBinderHolder(DocsFragmentNativeShareLinkPeriodItemBinding.inflate(inflater, parent, false))
    }


    class DocsFragmentNativePermissionRangeItemBinderHolder(val  periodItemBinding: DocsFragmentNativeShareLinkPeriodItemBinding) : RecyclerView.ViewHolder(periodItemBinding.root)
}
