/*
 * Binds a document-type tag in the search tag list: the created holder keeps a view binding, and
 * each bind writes item.docTypeName to the text view, applies KIMSdkDisplayUtils sizing to the
 * root, icon and text, then loads an icon resolved from item.docIcon. Because all of this runs in
 * onBindViewHolder, every reuse of a recycled holder repeats the sizing calls as well as the text
 * and image updates.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchTagItemDocTypeBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class DocsNativeSearchTagDocTypeBinderView :
    ItemViewBinder<DocsNativeSearchTagBean.DocsNativeSearchTagDocTypeBean, DocsNativeSearchTagDocTypeBinderView.DocsNativeSearchTagDocTypeBinderHolder>() {

    class DocsNativeSearchTagDocTypeBinderHolder(val searchTagDocTypeBinding: DocsFragmentNativeSearchTagItemDocTypeBinding) :
        RecyclerView.ViewHolder(searchTagDocTypeBinding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): DocsNativeSearchTagDocTypeBinderHolder {
        /**
         * Passing parent with attachToParent false lets the root take layout params from the
         * parent while leaving attachment to the RecyclerView.
         */
        val searchTagDocTypeBinding = DocsFragmentNativeSearchTagItemDocTypeBinding.inflate(inflater, parent, false)
        return DocsNativeSearchTagDocTypeBinderHolder(searchTagDocTypeBinding)
    }

    override fun onBindViewHolder(
        holder: DocsNativeSearchTagDocTypeBinderHolder, item: DocsNativeSearchTagBean.DocsNativeSearchTagDocTypeBean
    ) {
        holder.searchTagDocTypeBinding.docsNativeSearchTagDocTypeText.text = item.docTypeName
        // The root gets its size, padding and margin adjusted before its children, and the text
        // view is the only one given an explicit value, 13f with the flags true and false.
        KIMSdkDisplayUtils.standFontDpSize(holder.searchTagDocTypeBinding.root)
        KIMSdkDisplayUtils.standFontDpPadding(holder.searchTagDocTypeBinding.root)
        KIMSdkDisplayUtils.standFontDpMargin(holder.searchTagDocTypeBinding.root)
        KIMSdkDisplayUtils.standFontDpSize(holder.searchTagDocTypeBinding.docsNativeSearchTagDocTypeIcon)
        KIMSdkDisplayUtils.standFontSpSize(holder.searchTagDocTypeBinding.docsNativeSearchTagDocTypeText, 13f, true, false)
        KIMSdkDisplayUtils.standFontDpMargin(holder.searchTagDocTypeBinding.docsNativeSearchTagDocTypeText)
        val docIconResource = ImageUtils.getDocIconResource(item.docIcon)
        WImageLoader.loadImage(
            holder.itemView.context,
            docIconResource,
            R.drawable.ap_format,
            holder.searchTagDocTypeBinding.docsNativeSearchTagDocTypeIcon
        )
    }
}
