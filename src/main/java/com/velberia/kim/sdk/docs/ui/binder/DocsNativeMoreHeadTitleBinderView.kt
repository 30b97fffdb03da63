/*
 * Binds the header of the more list from a DocsNativeMoreHeadTitleBean: document icon, file name
 * and description. The icon's shortcut state is set first, then the icon is mapped through
 * ImageUtils.getDocIconResource and loaded by WImageLoader. Name and description are written only
 * when not blank, and each then swaps its background to the transparent drawable. A blank or null
 * value leaves that view untouched.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMoreTitleBinding
import com.velberia.kim.sdk.docs.model.DocsNativeMoreHeadTitleBean
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader
import java.util.Locale

class DocsNativeMoreHeadTitleBinderView : ItemViewBinder<DocsNativeMoreHeadTitleBean, DocsNativeMoreHeadTitleBinderView.DocNativeMoreHeadTitleBinderHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DocNativeMoreHeadTitleBinderHolder {
        val binding = DocsFragmentNativeMoreTitleBinding.inflate(inflater, parent, false)
        return DocNativeMoreHeadTitleBinderHolder(binding)
    }

    override fun onBindViewHolder(holder: DocNativeMoreHeadTitleBinderHolder, item: DocsNativeMoreHeadTitleBean) {
        holder.docNativeMoreTitleBinding.ivDocMoreHeadIcon.setShortCutEnable(item.isShortCut)
        WImageLoader.loadImage(holder.itemView.context, ImageUtils.getDocIconResource(item.fileIcon), R.drawable.docs_more_head_title_background, holder.docNativeMoreTitleBinding.ivDocMoreHeadIcon)
        // fileName is nullable and needs the null check; description is read as non-null and is
        // only tested for blankness.
        item.fileName?.run {
            if (isNotBlank()) {
                holder.docNativeMoreTitleBinding.tvDocMoreHeadTitle.setBackgroundResource(R.drawable.docs_more_head_title_background_transparent)
                holder.docNativeMoreTitleBinding.tvDocMoreHeadTitle.text = item.fileName
            }
        }
        if (item.description.isNotBlank()) {
            holder.docNativeMoreTitleBinding.tvDocMoreHeadDesc.setBackgroundResource(R.drawable.docs_more_head_title_background_transparent)
            // With an English default locale the description font is set to the sp_11 dimension.
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX applies that size
            // without scaling it a second time.
            if (Locale.getDefault().language == "en") {
                val dimension = holder.docNativeMoreTitleBinding.tvDocMoreHeadDesc.context.resources.getDimensionPixelSize(R.dimen.sp_11)
                holder.docNativeMoreTitleBinding.tvDocMoreHeadDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension.toFloat())
            }
            holder.docNativeMoreTitleBinding.tvDocMoreHeadDesc.text = item.description
        }
    }

    class DocNativeMoreHeadTitleBinderHolder(val docNativeMoreTitleBinding: DocsFragmentNativeMoreTitleBinding) :
        RecyclerView.ViewHolder(
            docNativeMoreTitleBinding.root
        )
}
