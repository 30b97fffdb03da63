/*
 * Binds a markdown message into the reply view and routes its gestures to the list's listeners.
 * Each bind passes the message item and its markdown text to markdownAiReplyView. It then replaces
 * the long-click and item-click listeners on the inner markdown view, so the handlers refer to the
 * most recently bound item.
 */
package com.velberia.kim.kit.message.ext.message.cell

import android.annotation.SuppressLint
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListMarkdownItemBinding
import com.velberia.kim.kit.message.ext.message.model.KMarkdownMessage
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wmarkdown.WoaMarkdownView

@SuppressLint("ViewConstructor")
class KEMessageMarkdownView(binding: KimUiMessageListMarkdownItemBinding)
    : KIMExpMessageDefaultItemView<KMarkdownMessage, MarkdownItem>(binding.root) {

    companion object {
        const val MSG_TYPE = "kim-markdown"
        private const val TAG = "KEMessageMarkdownView"
    }

    val binding = binding
    override fun bindContentData(
        data: MarkdownItem,
        diff: KMessageListItemPayloadDiff
    ) {
        // Serializes the whole message to JSON on every bind, since the string is built before
        // debugLog is called.
        WLog.debugLog(TAG,"bindContentData begin data.item.message:${WJsonUtil.toJson(data.item.message)} binding.markdownAiReplyView.code:${binding.markdownAiReplyView.hashCode()}")
        // Content that is not a KMarkdownMessage, or that has null text, renders as an empty
        // string.
        var markdownText = ""
        (data.item.message.content as? KMarkdownMessage)?.let {
            markdownText = it.text ?: ""
        }
        binding.markdownAiReplyView.setMessageItem(data.item, markdownText)
        binding.markdownAiReplyView.markdownView().setOnLongClickListener {
            // Delegates to the long-click listener with pressType; with no listener set it returns
            // false, leaving the press unconsumed.
            return@setOnLongClickListener listeners?.messageLongClickListener?.onMessageLongClick(
                data.item.message,
                it,
                pressType()
            ) ?: false
        }
        binding.markdownAiReplyView.markdownView()
            .setItemClickListener(object : WoaMarkdownView.ItemClickListener {
                override fun onImageClick(isRetry: Boolean, index: Int, urls: Array<String>?) {
                    // Null or empty URL arrays are ignored; otherwise the URL at index is
                    // forwarded.
                    urls?.let {
                        if (it.isNotEmpty()) {
                            listeners?.imageVideoClickListener?.onImageVideoClick(
                                data.item.message,
                                it[index]
                            )
                        }
                    }
                }

                override fun onLinkClick(link: String) {
                    listeners?.onLinkClickListener?.onLinkClick(context, data.item.message, link)
                }

                override fun onWhiteSpaceClick() {
                    // Whitespace taps count as a message click only when the item style is 4.
                    if (data.item.style == 4) {
                        listeners?.messageClickListener?.onMessageClick(data.item.message)
                    }
                }
            })
    }

    override fun pressType(): String {
        return "markdown"
    }
}
