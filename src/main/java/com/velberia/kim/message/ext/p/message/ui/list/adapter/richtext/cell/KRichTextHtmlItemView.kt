/*
 * Renders a KRichTextHtmlItem as styled, clickable text. Binding runs onBindData, then setupText,
 * then getHtmlText, which parses the HTML and calls handleUrlSpan. That step replaces each parsed
 * URLSpan with an HtmlUrlSpan whose clicks go to the shared link listener. Web and phone links
 * found by the text view itself are handled by the listener set in init.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiItemRichTextHtmlBinding
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItemView
import com.velberia.kim.message.ext.p.message.utils.KPhoneUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.link.QMUILinkLongTouchMovementMethod
import com.norvavio.woa.lib.wui.widget.textview.QMUILinkTextView

class KRichTextHtmlItemView(
    private val parent: ViewGroup,
    private val binding: KimUiItemRichTextHtmlBinding = KimUiItemRichTextHtmlBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : KRichTextBaseItemView<KRichTextHtmlItem>(binding.root) {

    init {
        binding.htmlText.setMovementMethod(QMUILinkLongTouchMovementMethod.getInstance())
        binding.htmlText.setOnLinkClickListener(object : QMUILinkTextView.OnLinkClickListener {
            override fun onWebUrlLinkClick(url: String) {
                // Detected web links use the same listener as HtmlUrlSpan clicks. Phone links skip
                // the listeners and dial directly.
                listeners?.onLinkClickListener?.onLinkClick(context, data.source, url)
            }

            override fun onTelLinkClick(phoneNumber: String) {
                KPhoneUtil.dial(context, phoneNumber)
            }
        })
        binding.htmlText.setNeedForceEventToParent(true)
    }

    override fun onBindData(data: KRichTextHtmlItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        setupText(data.htmlText, data.style)
    }

    private fun setupText(html: String, style: KRichTextHtmlItem.Style) {
        // The text style is applied only when one is configured. Otherwise a recycled view keeps
        // whatever style an earlier bind set.
        richTextStyle?.textStyle?.let {
            binding.htmlText.setTextStyle(it)
        }

        val htmlText = getHtmlText(html)
        // The default Int.MAX_VALUE effectively removes any line limit.
        binding.htmlText.setMaxLines(style.maxLines)
        // Only trailing line breaks are stripped. For example, "a\nb\r\n" becomes "a\nb".
        val text: CharSequence = if (style.trimEnd) htmlText.trimEnd('\n', '\r') else htmlText
        binding.htmlText.setText(text, -1)
    }

    private fun getHtmlText(html: String): SpannableStringBuilder {
        val htmlSpanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_COMPACT：html块级元素之间使用一个换行符分隔
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(html)
        }
        val spanned = SpannableStringBuilder(htmlSpanned)
        handleUrlSpan(spanned)
        return spanned
    }

    private fun handleUrlSpan(spanned: SpannableStringBuilder) {
        // getSpans returns an array copy, so removing and adding spans inside the loop does not
        // affect the iteration.
        val urlSpans =
            spanned.getSpans(0, spanned.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            resetUrlSpan(spanned, urlSpan)
        }
    }

    private fun resetUrlSpan(spanned: SpannableStringBuilder, urlSpan: URLSpan) {
        // Start, end and flags must be read before removeSpan. After removal these lookups no
        // longer find the span.
        val start = spanned.getSpanStart(urlSpan)
        val end = spanned.getSpanEnd(urlSpan)
        val flags = spanned.getSpanFlags(urlSpan)
        val url = urlSpan.url

        val color = WResourcesUtil.getColor(R.color.kd_color_text_brand)
        // The lambda reads data when clicked, so it reports whichever item is bound at that
        // moment.
        val htmlUrlSpan = HtmlUrlSpan(url, color) { widget, url ->
            listeners?.onLinkClickListener?.onLinkClick(context, data.source, url)
        }
        // 丢弃原生URLSpan，使用自定义的HtmlUrlSpan
        spanned.removeSpan(urlSpan)
        // The new span covers the same range with the same flags as the removed URLSpan.
        spanned.setSpan(htmlUrlSpan, start, end, flags)
    }
}
