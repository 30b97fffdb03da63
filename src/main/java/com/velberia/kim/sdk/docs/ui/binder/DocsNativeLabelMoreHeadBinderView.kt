/*
 * Binds the header row shown above a label's more list. onCreateViewHolder inflates the header
 * layout, and onBindViewHolder writes the item's title into it.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeLabelMoreHeadBinding
import com.velberia.kim.sdk.docs.model.DocsNativeLabelMoreHeadBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeLabelMoreHeadBinderView :ItemViewBinder<DocsNativeLabelMoreHeadBean, DocsNativeLabelMoreHeadBinderView.DocNativeLabelMoreHeadTitleBinderHolder>() {

    /**
     * Keeps the inflated header binding, so binding can set the title view without looking it up.
     */
    class DocNativeLabelMoreHeadTitleBinderHolder(val docNativeLabelMoreTitleBinding: DocsFragmentNativeLabelMoreHeadBinding) :
        RecyclerView.ViewHolder(docNativeLabelMoreTitleBinding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeLabelMoreHeadTitleBinderHolder {
        return DocNativeLabelMoreHeadTitleBinderHolder(
            DocsFragmentNativeLabelMoreHeadBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeLabelMoreHeadTitleBinderHolder,
        item: DocsNativeLabelMoreHeadBean
    ) {
        // Only a non-null, non-blank title changes the view. For a null, empty or whitespace-only
        // title the bind leaves the background and text as they already are.
        if (!item.title.isNullOrBlank()){
            // The transparent background is applied together with the text, so it appears only on
            // headers that have a title to show.
            holder.docNativeLabelMoreTitleBinding.tvDocNativeLabelMoreHeadTitle.setBackgroundResource(R.drawable.docs_more_head_title_background_transparent)

            holder.docNativeLabelMoreTitleBinding.tvDocNativeLabelMoreHeadTitle.text =  item.title
        }


    }



}
