/*
 * Renders a remote-assistance message as one text bubble that always shows a fixed "not supported
 * on mobile" string instead of the message content. Styling comes from two configs. The chat
 * module's list config supplies the font and text color, and a lazily resolved page config
 * supplies the selection and cursor colors. Padding and background are applied after the base
 * class's own versions run, so they override them, and long presses on the content view are
 * swallowed.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.content.Context
import android.view.View
import android.widget.TextView
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.config.KIMChatMessageListConfig
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListRemoteSupportItemBinding
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil

/**
 * 远程协助消息，移动端仅显示不支持的提示
 */
class KEMessageRemoteSupportItemView(var binding: KimUiMessageListRemoteSupportItemBinding) :
    KIMExpMessageDefaultItemView<KRemoteSupportMessage, KRemoteSupportItem>(binding.root) {

    companion object {
        const val TYPE_REMOTE_SUPPORT = "31"
    }

    // 优先取已注册的配置，没有时创建默认实例
    private val config: KIMCfgPageMessageList by lazy {
        KIM.service
        var cfg = KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        // The isAbstract check guards newInstance, which needs a concrete class with an accessible
        // no-arg constructor; this block runs once, on first use in applyStyle.
        if (cfg == null && !KIMCfgPageMessageList::class.isAbstract) {
            cfg = KIMCfgPageMessageList::class.java.newInstance()
        }
        // If nothing is registered and no instance could be created, this throws
        // NullPointerException on first access.
        cfg!!
    }

    /**
     * Unlike config, this value is read eagerly when the view is constructed.
     */
    private val newConfig: KIMChatMessageListConfig = KIM.chatModule.chatMessageListConfig

    override fun bindContentData(data: KRemoteSupportItem, diff: KMessageListItemPayloadDiff) {
        binding.apply {
            val messageTextView = binding.messageTextView

            // Only data.item.isMine affects the result; the message content itself is never shown.
            applyStyle(messageTextView, data.item)
            messageTextView.setText(R.string.remote_support_mobile_not_support)
        }
        // Returning true consumes the long press, so it goes no further.
        getContentView().setOnLongClickListener { _ ->
            true
        }
    }

    private fun applyStyle(textView: TextView, data: MessageItem) {
        // Sent and received bubbles differ only in font and text color, while both branches take
        // the selection and cursor colors from the page config. Style and size are read off the
        // same font object.
        val style = if (data.isMine) {
            val textStyle = newConfig.messageTextFontSend
            val textSize = newConfig.messageTextFontSend
            val messageTextColorSend = newConfig.messageTextColorSend
            val messageSelectedColor = config.messageSelectedColor
            val messageCursorColor = config.messageCursorColor
            TextStyle(
                textStyle.textStyle,
                textSize.textSize,
                messageTextColorSend,
                selectColor = messageSelectedColor,
                cursorColor = messageCursorColor
            )
        } else {
            val textStyle = newConfig.messageTextFontReceive
            val textSize = newConfig.messageTextFontReceive
            val messageTextColorReceive = newConfig.messageTextColorReceive
            val messageSelectedColor = config.messageSelectedColor
            val messageCursorColor = config.messageCursorColor
            TextStyle(
                textStyle.textStyle,
                textSize.textSize,
                messageTextColorReceive,
                selectColor = messageSelectedColor,
                cursorColor = messageCursorColor
            )
        }
        textView.setTextStyle(style)
    }

    override fun configureContentPadding(
        data: MessageItem, diff: KMessageListItemPayloadDiff?
    ) {
        super.configureContentPadding(data, diff)
        // This runs after super, so these 12dp horizontal and 9dp vertical values replace whatever
        // padding the base class set.
        val paddingHorizontal = 12.dpToPx()
        val paddingVertical = 9.dpToPx()
        binding.root.setPadding(
            paddingHorizontal,
            paddingVertical,
            paddingHorizontal,
            paddingVertical
        )
    }

    override fun setBackground(
        context: Context,
        data: MessageItem,
        contentWrapper: View,
        contentView: View,
        isShowQuickReply: Boolean
    ) {
        super.setBackground(context, data, contentWrapper, contentView, isShowQuickReply)
        // Assigned after super, replacing any background the base class set on the wrapper.
        contentWrapper.background = MessageBackgroundUtil.defaultBackground(context, data)
    }

}
