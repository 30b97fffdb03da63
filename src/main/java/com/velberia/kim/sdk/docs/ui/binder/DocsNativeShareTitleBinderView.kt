/*
 * Binds a section heading row in the share list. onCreateViewHolder inflates the title layout into
 * a holder that keeps its binding, and onBindViewHolder writes the bean's name into the heading
 * text on each bind.
 */
package com.velberia.kim.sdk.docs.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.databinding.DocsNativeShareTitleBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareTitleBean
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 *  封装 item 的处理 └──（根据数据设置自定义视图需要显示的内容等）
 */
class DocsNativeShareTitleBinderView :
    ItemViewBinder<DocsNativeShareTitleBean, DocsNativeShareTitleBinderView.DocNativeShareTitleBinderHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DocNativeShareTitleBinderHolder {
        val binding =
            DocsNativeShareTitleBinding.inflate(inflater, parent, false)
        return DocNativeShareTitleBinderHolder(binding)
    }

    override fun onBindViewHolder(
        holder: DocNativeShareTitleBinderHolder,
        item: DocsNativeShareTitleBean
    ) {
        // The text is set on every bind, so a recycled heading always shows the current bean's
        // name and never a previous one.
        holder.shareTitleItemBinding.tvDocShareHeadTitle.setText(item.name)
    }


    class DocNativeShareTitleBinderHolder(
        val shareTitleItemBinding: DocsNativeShareTitleBinding
    ) : RecyclerView.ViewHolder(
        shareTitleItemBinding.root
    )
}
