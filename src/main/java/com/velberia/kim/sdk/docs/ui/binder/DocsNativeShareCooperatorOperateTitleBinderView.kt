/*
 * Binds the header of the cooperator permission menu, showing the cooperator's avatar and name.
 * onCreateViewHolder inflates the title layout into a holder, and onBindViewHolder fills it from
 * the item each time the header is bound.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeShareCooperatorOperateTitleBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorOperateTitleBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeShareCooperatorOperateTitleBinderView : ItemViewBinder<DocsNativeShareCooperatorOperateTitleBean, DocsNativeShareCooperatorOperateTitleBinderView.DocNativeShareCooperatorOperateTitleBinderHolder>() {

    override fun onBindViewHolder(holder: DocNativeShareCooperatorOperateTitleBinderHolder, item: DocsNativeShareCooperatorOperateTitleBean) {
        // As in the cooperator rows, an avaStar of exactly "team" shows the bundled group drawable
        // and skips the image loader. Every other value, an empty one included, is loaded into the
        // title icon with WImageLoader.
        if (item.avaStar != "team") {
            WImageLoader.loadImage(holder.itemView.context, item.avaStar, holder.cooperatorOperateTitleBinding.docsNativeShareCooperatorOperateTitleIcon)

        } else {
            holder.cooperatorOperateTitleBinding.docsNativeShareCooperatorOperateTitleIcon.setImageResource(R.drawable.docs_ic_native_cooperator_group_default)
        }
        holder.cooperatorOperateTitleBinding.docsNativeShareCooperatorOperateTitleName.text = item.name
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) : DocNativeShareCooperatorOperateTitleBinderHolder {
        return DocNativeShareCooperatorOperateTitleBinderHolder(DocsActivityNativeShareCooperatorOperateTitleBinding.inflate(inflater, parent, false))
    }


    /**
     * The holder keeps the inflated binding, so bind calls reach the icon and name views directly.
     */
    class DocNativeShareCooperatorOperateTitleBinderHolder(val cooperatorOperateTitleBinding: DocsActivityNativeShareCooperatorOperateTitleBinding) : RecyclerView.ViewHolder(cooperatorOperateTitleBinding.root)
}
