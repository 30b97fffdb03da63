/*
 * Binds a SpecialNode into a filter row that holds an optional icon and a title, for a multitype
 * list where onCreateViewHolder inflates each new row and onBindViewHolder fills it every time the
 * row is shown. Binding decides whether the icon shows from the node's desc and conflictId, copies
 * the node's selection onto both the row and its title, and then reapplies fixed size, padding,
 * margin and text-size values.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeSearchContentFilterOperateSpecialItemBinding
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.util.mutex.SpecialNode
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeSearchContentFilterSpecialItemBinderView :
    ItemViewBinder<SpecialNode, DocsNativeSearchContentFilterSpecialItemBinderView.DocNativeSearchContentFilterFilterItemBinderHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocNativeSearchContentFilterFilterItemBinderHolder {
        val searchContentFilterItemBinding = DocsNativeSearchContentFilterOperateSpecialItemBinding.inflate(inflater, parent, false)
        return DocNativeSearchContentFilterFilterItemBinderHolder(searchContentFilterItemBinding)
    }

    override fun onBindViewHolder(holder: DocNativeSearchContentFilterFilterItemBinderHolder, item: SpecialNode) {
        // The icon is hidden only when both conditions hold. An empty desc with any other
        // conflictId still loads and shows an icon, and so does conflictId 1 with a non-empty
        // desc.
        if (item.desc.isEmpty() && item.conflictId == 1L) {
            holder.searchContentFilterItemBinding.docsNativeSearchContentOperateFilterIcon.gone()
        } else {
            WImageLoader.loadImage(holder.itemView.context, ImageUtils.getDocIconResource(item.icon), R.drawable.ap_format, holder.searchContentFilterItemBinding.docsNativeSearchContentOperateFilterIcon)
            // Both branches set visibility because holders are recycled. Without this, a row that
            // hid its icon for one node would keep it hidden for the next node.
            holder.searchContentFilterItemBinding.docsNativeSearchContentOperateFilterIcon.visible()
        }
        // Setting isSelected on both the root and the title lets each view's own state-dependent
        // drawables or text colors follow item.isSelected.
        holder.searchContentFilterItemBinding.root.isSelected = item.isSelected
        holder.searchContentFilterItemBinding.docsNativeSearchContentOperateFilterTitle.isSelected = item.isSelected
        holder.searchContentFilterItemBinding.docsNativeSearchContentOperateFilterTitle.text = item.name

        // The sizing calls run on every bind, not once at creation, so each bound row gets the
        // same 36, 12/12, 16x16, 4 and 13F values whatever it showed before.
        KIMSdkDisplayUtils.standFontDpSize(holder.searchContentFilterItemBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, 36)
        KIMSdkDisplayUtils.standFontDpPadding(holder.searchContentFilterItemBinding.root, paddingStartDp = 12, paddingEndDp = 12)

        KIMSdkDisplayUtils.standFontDpSize(holder.searchContentFilterItemBinding.docsNativeSearchContentOperateFilterIcon, 16, 16)
        KIMSdkDisplayUtils.standFontDpMargin(holder.searchContentFilterItemBinding.docsNativeSearchContentOperateFilterTitle, 4)
        KIMSdkDisplayUtils.standFontSpSize(holder.searchContentFilterItemBinding.docsNativeSearchContentOperateFilterTitle, 13F, true)

    }

    class DocNativeSearchContentFilterFilterItemBinderHolder(val searchContentFilterItemBinding: DocsNativeSearchContentFilterOperateSpecialItemBinding) :
        RecyclerView.ViewHolder(searchContentFilterItemBinding.root)

}
