/*
 * Renders a message cell for content the list cannot display. The cell shows a "not supported"
 * notice and, when a product download URL is configured, a highlighted, underlined link span.
 * bindContentData first applies send or receive text styling, then padding chosen by item style,
 * and finally sets the text. Clicks on the span are forwarded to the view's link click listener
 * together with the current download URL.
 */
package com.velberia.kim.kit.ui.message.list.adapter.cell

import android.content.Context
import android.text.TextPaint
import android.view.View

import androidx.core.content.ContextCompat

import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.databinding.KimUiMessageListUnsupportMessageBinding
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.velberia.kim.kit.ui.span.KClickSpan
import com.velberia.kim.widgets.KTextView
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.util.KStingHighLightUtil

internal class UnsupportedMessageView(
    private val binding: KimUiMessageListUnsupportMessageBinding
) : KIMExpMessageDefaultItemView<KIMCoreMessageContent, UnsupportedItem>(binding.root) {

    companion object {
        /**
         * Resolved once, when the companion is first initialised, so it never follows a later
         * locale change; it is the tag handed to the highlight utility along with the span.
         */
        private val TARGET_TAG =
            WResourcesUtil.getString(R.string.kim_ui_message_list_upgrade_link_text)
    }

    /**
     * Read at construction; it supplies the fonts, text colours and highlight colours for both
     * sent and received messages.
     */
    private val chatListConfig = KIM.getChatModule().chatMessageListConfig

    override fun setBackground(
        context: Context,
        data: MessageItem,
        contentWrapper: View,
        contentView: View,
        isSelect: Boolean
    ) {
        super.setBackground(context, data, contentWrapper, contentView, isSelect)
        // Runs after the base call, so this default background replaces whatever background the
        // base class put on the root.
        binding.root.background = MessageBackgroundUtil.defaultBackground(context, data)
    }

    override fun bindContentData(data: UnsupportedItem, diff: KMessageListItemPayloadDiff) {
        // Payload-only rebinds that leave the content unchanged keep the existing style, padding
        // and text.
        if (diff != null && !diff.contentChanged) {
            return
        }

        binding.messageText.applyTextStyle(data.item)

        // Style 1 gives 12dp horizontal and 9dp vertical padding, style 2 clears it, and any other
        // style leaves the root's current padding unchanged.
        when (data.item.style) {
            1 -> {
                val hp = 12.dpToPx()
                val vp = 9.dpToPx()
                binding.root.setPadding(hp, vp, hp, vp)
            }

            2 -> {
                binding.root.setPadding(0, 0, 0, 0)
            }

            else -> {}
        }
        binding.messageText.text = buildUnsupportedText(data.item)
    }

    private fun KTextView.applyTextStyle(item: MessageItem) {
        val textStyle: TextStyle
        if (item.isMine) {
            textStyle = TextStyle(
                chatListConfig.messageTextFontSend.textStyle,
                chatListConfig.messageTextFontSend.textSize,
                chatListConfig.messageTextColorSend
            )
        } else {
            textStyle = TextStyle(
                chatListConfig.messageTextFontReceive.textStyle,
                chatListConfig.messageTextFontReceive.textSize,
                chatListConfig.messageTextColorReceive
            )
        }
        // Style 4 limits the text to three lines; every other style removes the limit.
        if (item.style == 4) {
            maxLines = 3
        } else {
            maxLines = Int.MAX_VALUE
        }
        binding.messageText.setTextStyle(textStyle)
    }

    private fun buildUnsupportedText(item: MessageItem): CharSequence {
        val defText = WResourcesUtil.getString(R.string.kim_ui_message_list_message_not_supported)
        val productDownloadUrl = KIM.getControl().productDownloadUrl
        // A null or empty URL yields the plain notice with no clickable span.
        if (productDownloadUrl.isNullOrEmpty()) {
            return defText
        }
        // The highlight colour follows the message direction, matching the send or receive text
        // colours set in applyTextStyle.
        val color = ContextCompat.getColor(
            context,
            if (item.isMine) chatListConfig.messageHighlightTextColorSend
            else chatListConfig.messageHighlightTextColorReceive
        )
        val defLinkText = "[${WResourcesUtil.getString(R.string.kim_ui_message_list_message_not_supported_1)}]"
        val clickSpan = UnsupportedLinkSpan(color, this, item)

        return KStingHighLightUtil.processStringWithHighlights(defLinkText, 1, clickSpan, TARGET_TAG)
    }

    override fun pressType(): String {
        return "unsupported"
    }

    class UnsupportedLinkSpan(
        private val color: Int,
        private val messageView: UnsupportedMessageView,
        private val data: MessageItem
    ) : KClickSpan(color) {

        override fun onClick(widget: View) {
            // The URL is read again at click time rather than captured at bind time, and a null
            // value is passed on as an empty string.
            val linkText = KIM.getControl().productDownloadUrl
            // If no listeners or no link listener is set, the click does nothing.
            messageView.listeners?.onLinkClickListener?.onLinkClick(
                messageView.context,
                data.message,
                linkText ?: ""
            )
        }

        /**
         * Draws the span in its own colour and underlined, not the default link styling.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = true
        }
    }
}
