/*
 * Item view that binds a CollectUnsupportedItem into its inflated layout by styling the message
 * text view with the chat module's receive-side font and color. Each bind reads neither the item
 * data nor the payload diff, so binding only applies the style.
 */
package com.velberia.kim.sdk.collect.collection.view

import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.sdk.collect.databinding.CollectMsgListUnsupportMessageBinding

class KCollectMsgUnsupportedView(private val binding: CollectMsgListUnsupportMessageBinding) :
    KIMExpMessageDefaultItemView<KIMCoreMessageContent, CollectUnsupportedItem>(binding.root) {

    /**
     * The config object is captured when the view is built; its font and color fields are read
     * again on every bind.
     */
    private val config = KIM.chatModule.chatMessageListConfig

    override fun bindContentData(
        data: CollectUnsupportedItem,
        diff: KMessageListItemPayloadDiff
    ) {
        // Receive-side style, size and color are applied on every bind, whatever the message's
        // direction.
        binding.messageTextView.setTextStyle(
            TextStyle(
                style = config.messageTextFontReceive.textStyle,
                size = config.messageTextFontReceive.textSize,
                color = config.messageTextColorReceive
            )
        )
    }
}
