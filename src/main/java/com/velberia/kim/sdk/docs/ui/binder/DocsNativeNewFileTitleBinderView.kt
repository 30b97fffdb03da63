/*
 * Binds a section title bean to a header row that shows only its text. Each holder inflates the
 * title layout once, and each bind overwrites the text. Reused rows therefore never show a
 * previous title.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.docs.databinding.DocsFragmentNewFileTitleBinding
import com.velberia.kim.sdk.docs.model.DocsNativeNewTitleBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class DocsNativeNewFileTitleBinderView :
    ItemViewBinder<DocsNativeNewTitleBean, DocsNativeNewFileTitleBinderView.DocNativeNewTitleBinderHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeNewTitleBinderHolder {
        // The layout is inflated unattached, as RecyclerView requires, and it is wrapped in a
        // holder that keeps the binding.
        return DocNativeNewTitleBinderHolder(
            DocsFragmentNewFileTitleBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: DocNativeNewTitleBinderHolder,
        item: DocsNativeNewTitleBean
    ) {
        // The text is set on every bind because RecyclerView reuses holders across positions.
        holder.newFileTitleBinding.tvDocMoreHeadTitle.text = item.title
    }

    /**
     * The holder keeps the generated binding, so binds reach views without calling findViewById.
     */
    class DocNativeNewTitleBinderHolder(val newFileTitleBinding: DocsFragmentNewFileTitleBinding) :
        RecyclerView.ViewHolder(newFileTitleBinding.root)
}
