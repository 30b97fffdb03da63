/*
 * Renders a LAN-file message as a text bubble whose text is a fixed string resource chosen by
 * direction, not anything from the file. Binding first calls applyStyle, which combines font and
 * color from the chat-module list config with selection and cursor colors from a lazily resolved
 * page config. It then sets the text and a long-click handler. The padding and background
 * overrides run after their base implementations, so the values set here are the ones left in
 * place.
 */
package com.velberia.kim.kit.message.ext.message.cell

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.config.KIMChatMessageListConfig
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListLanFileItemBinding
import com.velberia.kim.kit.message.ext.message.model.KLanFileMessage
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.norvavio.woa.lib.meatframe.KIMFunConfig

@SuppressLint("ViewConstructor")
class KEMessageLanFileItemView(binding: KimUiMessageListLanFileItemBinding):
    KIMExpMessageDefaultItemView<KLanFileMessage, KLanFileItem>(binding.root) {
    var binding: KimUiMessageListLanFileItemBinding = binding


    // Registered config, or a fresh instance when none is registered
    private val config: KIMCfgPageMessageList by lazy {
        KIM.getService()
        var funConfig: KIMFunConfig? =
            KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        // The fallback needs a non-abstract class with a no-arg constructor and is created by
        // reflection; it is not put back into configMaps, so it lives only in this view.
        if (funConfig == null && !KIMCfgPageMessageList::class.isAbstract) {
            funConfig = KIMCfgPageMessageList::class.java.newInstance()
        }
        // If nothing is registered and the class is abstract, funConfig stays null and this
        // assertion throws on first access.
        funConfig!! as KIMCfgPageMessageList
    }
    /**
     * Read once when the view is constructed, unlike config, which resolves on first styling.
     */
    private val newConfig: KIMChatMessageListConfig = KIM.chatModule.chatMessageListConfig

    override fun bindContentData(data: KLanFileItem, diff: KMessageListItemPayloadDiff) {
        val textView = binding.messageTextView
        applyStyle(textView, data.item)
        binding.messageTextView.setText(
            if (data.item.isMine) R.string.kim_ui_lan_unknow_send else R.string.kim_ui_lan_unknow_receive
        )
        // Returning true consumes the long press, so nothing else reacts to it on this bubble.
        getContentView().setOnLongClickListener { true }
    }

    /**
     * For isMine it uses the send font, size and color plus the self selection and cursor colors,
     * and otherwise the receive set; reading config here is what triggers its lazy lookup.
     */
    private fun applyStyle(textView: TextView, data: MessageItem) {
        val style: TextStyle = if (data.isMine) {
            val style = newConfig.messageTextFontSend.textStyle
            val size = newConfig.messageTextFontSend.textSize
            val color = newConfig.messageTextColorSend
            val selectColor = config.messageSelectedColorSelf
            val cursorColor = config.messageCursorColorSelf
            TextStyle(style, size, color, selectColor = selectColor, cursorColor = cursorColor)
        }else {
            val style = newConfig.messageTextFontReceive.textStyle
            val size = newConfig.messageTextFontReceive.textSize
            val color = newConfig.messageTextColorReceive
            val selectColor = config.messageSelectedColor
            val cursorColor = config.messageCursorColor
            TextStyle(style, size, color, selectColor = selectColor, cursorColor = cursorColor)
        }

        textView.setTextStyle(style)
    }

    override fun configureContentPadding(
        data: MessageItem,
        diff: KMessageListItemPayloadDiff?
    ) {
        super.configureContentPadding(data, diff)
        // Uses 12 dp on the sides and 9 dp top and bottom, set after super so they replace any
        // padding the base applied to the root.
        val horizontalPadding = 12.dpToPx()
        val verticalPadding = 9.dpToPx()
        binding.root.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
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
        // Assigned after super, so this default background is the one left on the wrapper.
        contentWrapper.background = MessageBackgroundUtil.defaultBackground(context, data)

    }

    companion object{
        const val LANFILE_TYPE = "21"
    }
}
