/*
 * Shows a placeholder row for an unsupported stick message, styled like an unsupported message in
 * chat. Each bind applies the receive-side font style, size and colour from the chat message list
 * config to the message text view. The item data is not read.
 */
package com.velberia.kim.sdk.collect.stick.cells

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMChatMessageListConfig
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.sdk.collect.databinding.CollectMsgListUnsupportMessageBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseItemView

/**
 * 不支持跳转的消息 样式类似于 聊天页面-不支持消息
 **/
class KEStickMsgUnsupportedView(private val binding:CollectMsgListUnsupportMessageBinding) :
    KIMExpStickBaseItemView<KExpStickMsgUnsupportedItem>(binding.root) {

    /**
     * Fetched from the chat module once, when the view is constructed, and reused on every bind.
     */
    private val config: KIMChatMessageListConfig = KIM.chatModule.chatMessageListConfig
    override fun onBindData(data: KExpStickMsgUnsupportedItem, payloads: List<Any>) {
        // 使用接收方消息的字体与颜色
        val style = TextStyle(
            config.messageTextFontReceive.textStyle,
            config.messageTextFontReceive.textSize,
            config.messageTextColorReceive
        )
        binding.messageTextView.setTextStyle(style)
    }
}
