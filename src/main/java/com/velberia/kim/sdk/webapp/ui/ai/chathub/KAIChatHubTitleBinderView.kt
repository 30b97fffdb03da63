/*
 * Binds the chat hub's group title rows for the multitype list: onCreateViewHolder inflates one
 * title item layout per holder, and onBindViewHolder writes the bean's type name into that
 * layout's text view.
 */
package com.velberia.kim.sdk.webapp.ui.ai.chathub

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.workbench.databinding.KimAiChatHubTitleTypeNameItemBinding
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

/**
 * The group title row of the AI chat hub list (official / self-built assistants).
 */
class KAIChatHubTitleBinderView : ItemViewBinder<KAIChatHubTitleBean, KAIChatHubTitleBinderView.KAIChatHubTitleBinderHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): KAIChatHubTitleBinderHolder {
        return KAIChatHubTitleBinderHolder(KimAiChatHubTitleTypeNameItemBinding.inflate(inflater, parent, false))
    }

    /**
     * Runs on every bind, recycled holders included, so the text always comes from the current
     * bean; a null typeName leaves it empty.
     */
    override fun onBindViewHolder(holder: KAIChatHubTitleBinderHolder, item: KAIChatHubTitleBean) {
        holder.binding.kimAiChatHubItemFileName.text = item.typeName
    }

    class KAIChatHubTitleBinderHolder(val binding: KimAiChatHubTitleTypeNameItemBinding) : RecyclerView.ViewHolder(binding.root)
}
