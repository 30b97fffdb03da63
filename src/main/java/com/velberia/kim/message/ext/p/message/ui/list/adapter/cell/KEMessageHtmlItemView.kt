/*
 * Renders HTML messages in the message list. bindContentData parses the message HTML into spanned
 * text, replaces each URL span with a styled span that sends clicks to the shared link listener,
 * and shows the result. When the chat box type is 1, the text is limited to three lines, its
 * newlines are removed, and a plain click opens the team square detail page; item style 4 also
 * limits the lines. Long presses report the message with the "html" press type. setBackground
 * replaces the wrapper background with message_other_pop whatever the sender.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import androidx.core.text.HtmlCompat
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiItemConversationHtmlBinding
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.utils.HostPath
import com.velberia.kim.kit.utils.ui.KLinkMovementClickMethod
import com.velberia.kim.message.ext.p.message.KRouter
import com.velberia.kim.message.ext.p.message.utils.KHtmlUtil
import com.norvavio.woa.lib.wui.widget.textview.QMUILinkTextView
import com.norvavio.woa.lib.utils.WAppRuntime

class KEMessageHtmlItemView(var binding: KimUiItemConversationHtmlBinding) : KIMExpMessageDefaultItemView<KHtmlMessage, KHtmlItem>(binding.root) {
    companion object {
        /**
         * Shared by KEHtmlMessageTypeImpl's type check and by pressType, so the detected type and
         * the long-press type stay the same.
         */
        const val HTML_TYPE = "html"
        const val TAG_NEWLINE = "\n"

        const val SQUARE_MAX_LINES = 3
    }

    override fun bindContentData(data: KHtmlItem, diff: KMessageListItemPayloadDiff) {
        // The else branch resets the limit to unlimited, because a recycled view may still carry
        // the three-line limit from an earlier item.
        if (chatInfoProvider?.boxType() == 1 || data.item.style == 4) {
            binding.msgContent.setKosMaxLines(SQUARE_MAX_LINES)
        } else {
            binding.msgContent.setKosMaxLines(Int.MAX_VALUE)
        }

        (data.item.message.content as? KHtmlMessage)?.let {
            // COMPACT mode with these separator flags puts one line break, not a blank line, after
            // list items, divs, headings and paragraphs.
            val spannableString = HtmlCompat.fromHtml(
                it.text,
                HtmlCompat.FROM_HTML_MODE_COMPACT or
                        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or
                        HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH

            )
            val clickableHtml = getClickableHtml(spannableString)
            binding.msgContent.setText(clickableHtml, -1)

            binding.msgContent.movementMethod = KLinkMovementClickMethod.instance

            // Only incoming messages go to the highlight manager, which receives the plain text of
            // the rendered content.
            if (!data.item.isMine) {
                val msg = data.item.message
                KMsgHighlightManager.instance.updateHighlight(
                    clickableHtml?.toString() ?: "",
                    binding.msgContent,
                    msg
                )
            }
        }
        binding.msgContent.setOnLinkClickListener(object : QMUILinkTextView.OnLinkClickListener {
            override fun onWebUrlLinkClick(url: String?) {
                url ?: return
                listeners?.onLinkClickListener?.onLinkClick(context, data.item.message, url)
            }

        })
        binding.msgContent.setOnLongClickListener {
            listeners?.messageLongClickListener?.onMessageLongClick(data.item.message, it, pressType())
            // Returning true consumes the long press, so no click follows it.
            true
        }
        if (chatInfoProvider?.boxType() == 1) {
            binding.msgContent.setOnClickListener {
                // The route passes the chat and message ids as query parameters, for example
                // TEAM_SQUARE_DETAILS + "?chat_id=5&msg_id=9".
                KRouter.openTeamSquareActivity(
                    context,
                    HostPath.TEAM_SQUARE_DETAILS +
                            "?chat_id=" + data.item.message.chatId +
                            "&msg_id=" + data.item.message.msgId,
                    context.getString(R.string.detail),
                    false
                )
            }
        }
    }

    override fun configureContentPadding(data: MessageItem, diff: KMessageListItemPayloadDiff?) {
        super.configureContentPadding(data, diff)
        // This runs after super, so these fixed 12dp horizontal and 9dp vertical values win on the
        // root view.
        val horizontalPadding = 12.dpToPx()
        val verticalPadding = 9.dpToPx()
        binding.root.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    override fun setBackground(
        context: Context,
        data: MessageItem,
        contentWrapper: View,
        contentView: View,
        isShowQuickReply: Boolean
    ) {
        super.setBackground(context, data, contentWrapper, contentView, isShowQuickReply)
        contentWrapper.setBackgroundResource(R.drawable.message_other_pop)
    }

    override fun pressType(): String {
        return HTML_TYPE
    }

    /**
     * 去掉头尾多余的空格和换行
     */
    private fun getClickableHtml(spannedHtml: Spanned): CharSequence {
        val clickableHtmlBuilder = KHtmlUtil.trim(spannedHtml)
        val urls = clickableHtmlBuilder.getSpans(
            0,
            spannedHtml.length, URLSpan::class.java
        )
        // Each URL span in the trimmed text is swapped in place for a styled copy that can be
        // clicked.
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span)
        }
        // 去除换行
        if (chatInfoProvider?.boxType() == 1) {
            // Copying into a SpannableStringBuilder keeps the swapped clickable spans, and they
            // shift with the text as newlines are deleted.
            val stringBuilder = SpannableStringBuilder(clickableHtmlBuilder)
            val length = stringBuilder.length
            var count = 0
            // The loop walks backwards and deletes every newline. For example, "a\nb\n" loses
            // index 3, then index 1, and becomes "ab". A delete at i only moves the characters
            // after i, so the lower indices still to be visited stay valid.
            for (i in length - 1 downTo 0) {
                // the builder shrinks as newlines are deleted
                if (i >= stringBuilder.length) {
                    break
                }
                if (stringBuilder.get(i).toString() == TAG_NEWLINE) {
                    count++
                }
                if (count > 0) {
                    stringBuilder.delete(i, i + 1)
                    count = 0
                }
            }
            return stringBuilder
        }
        return clickableHtmlBuilder
    }

    private fun setLinkClickable(clickableHtmlBuilder: Spannable, urlSpan: URLSpan) {
        // The replacement reuses the old span's start, end and flags, so it covers exactly the
        // same text.
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val curUrl = urlSpan.url
        val clickableSpan: URLSpan = object : URLSpan(curUrl) {
            override fun updateDrawState(ds: TextPaint) {
                // Links are drawn in the brand colour without an underline.
                ds.color = WAppRuntime.getApplication().resources.getColor(R.color.kd_color_text_brand)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                // The click goes to the same onLinkClickListener as the text view's web-URL
                // callback, and it reads data.item.message when clicked, not when the span is
                // built.
                val url = urlSpan.url
                listeners?.onLinkClickListener?.onLinkClick(context, data.item.message, url)
            }
        }
        // The old span is removed first, so only the styled span handles taps on that range.
        clickableHtmlBuilder.removeSpan(urlSpan)
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
    }
}
