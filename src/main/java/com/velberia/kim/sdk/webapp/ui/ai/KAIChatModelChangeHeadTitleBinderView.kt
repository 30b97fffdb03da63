/*
 * Binds the title row of the model list. It puts the bean's text in the header and wires the close
 * button to the listener given by the owner. The model-change fragment passes a listener that
 * dismisses the sheet.
 */
package com.velberia.kim.sdk.webapp.ui.ai

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.webapp.extension.message.KAIModeMenuTitleBean
import com.velberia.kim.sdk.workbench.databinding.KimUiAiModelChangeTitleBinding
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class KAIChatModelChangeHeadTitleBinderView(private val closeListener: View.OnClickListener) :
    ItemViewBinder<KAIModeMenuTitleBean, KAIChatModelChangeHeadTitleBinderView.AIModelChangeHeadTitleBinderHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AIModelChangeHeadTitleBinderHolder {
        return AIModelChangeHeadTitleBinderHolder(
            KimUiAiModelChangeTitleBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: AIModelChangeHeadTitleBinderHolder,
        item: KAIModeMenuTitleBean
    ) {
        holder.titleBinding.apply {
            tvAiModelChangeHeadTitle.text = item.title
            // The listener is attached again on each bind, so a recycled holder always calls this
            // binder's listener.
            tvAiModelChangeHeadTitleClose.setOnClickListener(closeListener)
        }
    }

    class AIModelChangeHeadTitleBinderHolder(titleBinding: KimUiAiModelChangeTitleBinding) :
        RecyclerView.ViewHolder(titleBinding.root) {

        /**
         * Keeps the binding so that binding a row can reach the title and close views without
         * looking them up.
         */
        val titleBinding: KimUiAiModelChangeTitleBinding = titleBinding;
    }
}
