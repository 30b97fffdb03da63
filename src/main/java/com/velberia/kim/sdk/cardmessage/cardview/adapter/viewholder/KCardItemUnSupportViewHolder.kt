/*
 * Shows a fallback text for card items that cannot be displayed. It uses the item's own
 * description, or a localized "please update" message if the description is empty, and styles the
 * text through the shared text transformer.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.getInflater
import com.velberia.kim.kit.transformer.KChatMessageTextTransformer
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemPayloadDiff
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageCardItemUnsupportBinding
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * 卡片消息 KCardItem.UnSupportItem 对应消息类型 的 ViewHolder
 */
internal class KCardItemUnSupportViewHolder(
    private val parent: ViewGroup,
    private val textTransformer: KChatMessageTextTransformer,
    private val binding: KimUiMessageCardItemUnsupportBinding = KimUiMessageCardItemUnsupportBinding
        .inflate(parent.getInflater(), parent, false)
) : KBaseCardItemViewHolder<KCardItem.UnSupportItem>(binding.root) {
    override fun bindData(data: KCardItem.UnSupportItem, diff: KCardItemPayloadDiff?) {
        // An empty description, not only a missing one, triggers the fallback string.
        val text =
            data.description.ifEmpty { WResourcesUtil.getString(R.string.kim_ui_non_support_msg_please_update) }
        // Visibility is forced on at each bind, so a reused view never stays hidden.
        binding.textView.visibility = View.VISIBLE
        textTransformer.transformAndApply(binding.textView, text)
    }

}
