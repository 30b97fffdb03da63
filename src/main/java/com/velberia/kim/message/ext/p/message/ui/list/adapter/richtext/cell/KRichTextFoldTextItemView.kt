/*
 * Binds a fold-text segment of a rich-text message to a KFoldTextView that detects web links and
 * phone numbers. The constructor installs the link handlers once. onBindData restyles the view and
 * applies highlights for the cell's scene. It also re-installs the click and long-click handlers,
 * which read the current data.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.text.SpannableStringBuilder
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListRichTextItemFoldTextBinding
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItemView
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.message.ext.p.message.ui.widget.KFoldTextView
import com.velberia.kim.message.ext.p.message.utils.KPhoneUtil
import com.norvavio.woa.lib.wui.widget.link.QMUILinkLongTouchMovementMethod
import com.norvavio.woa.lib.wui.widget.textview.QMUILinkTextView

class KRichTextFoldTextItemView(
    private val parent: ViewGroup,
    private val binding: KimUiMessageListRichTextItemFoldTextBinding = KimUiMessageListRichTextItemFoldTextBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) : KRichTextBaseItemView<KRichTextFoldTextItem>(binding.root) {

    init {
        //设置文本布局内的识别链接类型
        binding.foldTextView.setAutoLinkMaskCompat(Linkify.WEB_URLS or Linkify.PHONE_NUMBERS)
        // Web links go to the link-click listener along with the bound message. Phone numbers are
        // dialled directly, without any listener.
        binding.foldTextView.setOnLinkClickListener(object : QMUILinkTextView.OnLinkClickListener {
            override fun onWebUrlLinkClick(url: String) {
                listeners?.onLinkClickListener?.onLinkClick(context, data.message, url)
            }

            override fun onTelLinkClick(phoneNumber: String) {
                KPhoneUtil.dial(context, phoneNumber)
            }
        })
    }


    override fun onBindData(data: KRichTextFoldTextItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        setupTextView(binding.foldTextView)
        val text = data.textItem.text ?: ""
        // The highlight scene is chosen from the cell style. updateHighlight then applies
        // data.highlights as spans over a fresh SpannableStringBuilder copy of the text.
        val highLightScene = KMsgHighlightManager.instance
            .getHighLightScene(richTextStyle.cellStyle)
        binding.foldTextView.setText(
            KMsgHighlightManager.instance
                .updateHighlight(
                    SpannableStringBuilder(text), data.highlights, binding.foldTextView,
                    data.message, scene = highLightScene
                ), -1
        )
        // Installs the movement method through which the link spans receive touches.
        binding.foldTextView.movementMethod = QMUILinkLongTouchMovementMethod.getInstance()
        // Long presses are forwarded to the parent ViewGroup and are always reported as consumed,
        // even when there is no ViewGroup parent.
        binding.foldTextView.setOnLongClickListener {
            (binding.root.parent as? ViewGroup)?.performLongClick()
            true
        }
        binding.foldTextView.debounceClickListener {
            listeners?.messageClickListener?.onMessageClick(data.message)
        }
    }

    private fun setupTextView(textView: KFoldTextView) {
        // Without a textStyle nothing changes, so the view keeps whatever colours and style an
        // earlier bind gave it.
        val textStyle = richTextStyle.textStyle ?: return
        textView.setAllTextColor(textStyle.linkColor?.defaultColor)
        textView.setTextStyle(textStyle)
    }
}
