/*
 * Binds each model row of the list. It shows the row's display name and a checked or unchecked box
 * based on its selected flag. Each tap is forwarded to the owner's listener. One click listener is
 * shared by all rows, and it finds the tapped model through the view's tag.
 */
package com.velberia.kim.sdk.webapp.ui.ai

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.webapp.extension.message.KAIModeMenu
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimUiAiModelChangeItemBinding
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class KAIChatModelChangeItemBinderView(
    val mListener: OnItemClickListener<KAIModeMenu>?
) :
    ItemViewBinder<KAIModeMenu, KAIChatModelChangeItemBinderView.AIModelChangeHeadItemBinderHolder>() {
    /**
     * The tag is set on every bind, so a recycled row reports the model it currently shows. The
     * cast assumes the tag is always a KAIModeMenu.
     */
    private val mOnItemClickListener = View.OnClickListener { v ->
        mListener?.onClick(
            v.tag as KAIModeMenu
        )
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AIModelChangeHeadItemBinderHolder {
        return AIModelChangeHeadItemBinderHolder(
            KimUiAiModelChangeItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: AIModelChangeHeadItemBinderHolder,
        item: KAIModeMenu
    ) {
        holder.titleBinding.apply {
            // Debouncing is applied to the clickable container before the listener is attached, on
            // every bind.
            WClickDebounceUtil.debounce(this.tvAiModelChangeCl)

            this.tvAiModelChangeCl.setTag(item)
            this.tvAiModelChangeCl.setOnClickListener(mOnItemClickListener)

            this.tvAiModelChangeName.text = item.showName
            // The icon depends only on the selected flag, so rows that are already bound change
            // only when they are bound again.
            this.tvAiModelChangeSelect.setImageResource(if (item.selected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_uncheck)
        }
    }

    class AIModelChangeHeadItemBinderHolder(titleBinding: KimUiAiModelChangeItemBinding) :
        RecyclerView.ViewHolder(titleBinding.root) {

        /**
         * Kept so that binding a row can set the name, icon and click target directly.
         */
        val titleBinding: KimUiAiModelChangeItemBinding = titleBinding;
    }
}
