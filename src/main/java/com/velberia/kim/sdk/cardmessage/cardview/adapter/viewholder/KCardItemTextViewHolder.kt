/*
 * Renders a card message's text item either as markdown or as a plain styled TextView. The choice
 * is made on each bind, and the unused view is hidden and cleared. Clicks on images, links and
 * blank space in the markdown view, and on the plain text view, are routed to two optional
 * listeners. The message-list listener is only called when the item has a core message, while the
 * card event listener is called whenever it is set. The markdown click handlers registered in init
 * read the holder's current data, so they act on whatever item was bound last.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.text.Spannable
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.kit.common.extensions.internal.getInflater
import com.velberia.kim.kit.transformer.KChatMessageTextTransformer
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.bindToTextView
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemPayloadDiff
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageCardItemTextBinding
import com.velberia.kim.sdk.cardmessage.realUrl
import com.velberia.kim.sdk.cardmessage.util.EmojiUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wmarkdown.WoaMarkdownView
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

/**
 * 卡片消息 KCardItem.TextItem 对应消息类型 的 ViewHolder
 */
internal class KCardItemTextViewHolder(
    private val parent: ViewGroup,
    private val listeners: KMessageListListenerGroup?,
    private val cardEventListener: KIMExpCardEventListener?,
    private val textTransformer: KChatMessageTextTransformer,
    private val binding: KimUiMessageCardItemTextBinding = KimUiMessageCardItemTextBinding
        .inflate(parent.getInflater(), parent, false)
) : KBaseCardItemViewHolder<KCardItem.TextItem>(binding.root) {
    init {
        binding.markdownView.setItemClickListener(object : WoaMarkdownView.ItemClickListener {
            override fun onImageClick(isRetry: Boolean, position: Int, imageUrlInfos: Array<String>?) {
                // A retry click re-renders the whole markdown for the current item rather than
                // reloading a single image.
                if (isRetry) {
                    bindMarkdown(data)
                    return
                }
                // An out-of-range position or a null array ends the click silently.
                val url = imageUrlInfos?.getOrNull(position) ?: return
                val realUrl = WpsUrlUtil.replaceOrigin(url)
                onMediaClick(realUrl, data.message)
            }

            override fun onLinkClick(link: String) {
                val cardText = data.text
                // "$"-prefixed links refer to an entry of the card's href map
                val clickUrl = if (!link.startsWith("$")) {
                    link
                } else {
                    // If the tag is missing from href, or its resolved URL is null or empty, the
                    // raw link such as "$a" is passed on unchanged; otherwise "$a" becomes the
                    // resolved URL of href["a"].
                    var result = link
                    val href = cardText.href
                    if (!href.isNullOrEmpty()) {
                        val hrefTag = link.substring(1)
                        for (key in href.keys) {
                            val content = href[hrefTag]
                            if (key == hrefTag && content != null) {
                                val realValue = content.realUrl()
                                if (!realValue.isNullOrEmpty()) {
                                    result = content.realUrl()!!
                                    break
                                }
                            }
                        }
                    }
                    result
                }
                this@KCardItemTextViewHolder.onLinkClick(clickUrl, data.message)
            }

            override fun onWhiteSpaceClick() {
                // Blank-space clicks go to the parent container, so the card reacts as if its own
                // area was tapped.
                parent.performClick()
            }

        })
        binding.markdownView.setOnLongClickListener {
            rootLongClick()
        }
    }

    override fun bindData(data: KCardItem.TextItem, diff: KCardItemPayloadDiff?) {
        if (data.text.content.type == "markdown") {
            bindMarkdown(data)
        } else {
            bindPlainText(data)
        }
    }

    private fun bindMarkdown(data: KCardItem.TextItem) {
        // Holders are reused, so the plain-text view is emptied and hidden before the markdown
        // view is shown.
        binding.textView.text = null
        binding.textView.visibility = View.GONE
        binding.markdownView.visibility = View.VISIBLE
        // With no markdown text, setMarkdown is skipped and the view is left visible but empty.
        val markdown = data.text.content?.text ?: run {
            binding.markdownView.setText(null)
            return
        }
        // The row limit is applied before the markdown is set, so rendering respects it.
        binding.markdownView.setMaxLine(getLimitRows(data.text))
        binding.markdownView.setMarkdown(WpsUrlUtil.replacePlaceholder(markdown))
        // The rendered text is read back after setMarkdown; if it is not a Spannable, the emoji
        // replacement pass is skipped.
        val sb = binding.markdownView.text as? Spannable ?: return
        binding.markdownView.setText(
            EmojiUtil.buildEmotionSpannable(
                WAppRuntime.getApplication(),
                sb
            )
        )
    }

    /**
     * A limitRows of 0 or less means no limit; for example, 0 gives Int.MAX_VALUE, while 3 caps
     * the text at 3 lines.
     */
    private fun getLimitRows(data: CardMsg.CardMsgText) = if (data.limitRows <= 0) {
        Int.MAX_VALUE
    } else {
        data.limitRows
    }

    private fun bindPlainText(data: KCardItem.TextItem) {
        binding.markdownView.setText(null)
        binding.markdownView.visibility = View.GONE
        binding.textView.visibility = View.VISIBLE
        // Sets 16dp top padding, 14sp text and the secondary text colour on every bind, because a
        // reused view may carry other values.
        setTextViewParams(binding.textView, 16, 14, R.color.kd_color_text_secondary)
        // Fake bold is reset explicitly so a reused view never keeps bold text.
        setTextBold(binding.textView, false)
        binding.textView.maxLines = getLimitRows(data.text)
        data.text.bindToTextView(binding.textView, data.message, textTransformer)
        binding.textView.setOnLongClickListener { rootLongClick() }
        // Tapping plain text opens the item's link when it resolves to a non-null URL; otherwise
        // it falls back to the root click behaviour.
        binding.textView.setOnClickListener {
            val url = data.text.link.realUrl()
            if (url != null) {
                onLinkClick(url, data.message)
            } else {
                rootClick()
            }
        }
    }

    private fun setTextViewParams(textView: TextView, top: Int, size: Int, colorId: Int) {
        textView.setPadding(0, WDisplayUtil.dip2px(top), 0, 0)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        UiModeHelper.setTextColor(textView, colorId)
    }

    private fun setTextBold(textView: TextView, bold: Boolean) {
        val textPaint: TextPaint = textView.paint
        textPaint.isFakeBoldText = bold
    }

    /**
     * Both listeners may be notified for one click; the card event listener receives no extra
     * argument.
     */
    fun onLinkClick(link: String, coreMessage: KIMCoreMessage?) {
        if (coreMessage != null) {
            listeners?.onLinkClickListener?.onLinkClick(context, coreMessage, link)
        }
        cardEventListener?.onLinkClick(context, link, null)
    }

    fun onMediaClick(url: String, coreMessage: KIMCoreMessage?) {
        if (coreMessage != null) {
            listeners?.imageVideoClickListener?.onImageVideoClick(coreMessage, url)
        }

        // The card event listener gets the media call even when there is no core message.
        cardEventListener?.onMediaClick(context, 1, url, null)
    }

}
