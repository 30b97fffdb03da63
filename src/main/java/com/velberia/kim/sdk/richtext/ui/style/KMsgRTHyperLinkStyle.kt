/*
 * Inserts a hyperlink into the editor. onStyleInsert picks the display text and pads it with a
 * space on each side before inserting it. The whole padded range gets a KMsgHyperLinkSpan and the
 * inner text an UnderlineSpan. applyStyle does nothing, and InsertHyperLinkData carries the text,
 * URL and colors.
 */
package com.velberia.kim.sdk.richtext.ui.style

import android.text.Editable
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.UnderlineSpan
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.ui.spans.KMsgHyperLinkSpan
import com.norvavio.woa.lib.wui.richtext.style.RTInsertStyle

class KMsgRTHyperLinkStyle : RTInsertStyle<KMsgRTHyperLinkStyle.InsertHyperLinkData>() {

    override fun styleType(): String {
        return KMsgRTConstants.MsgRTStyle.HYPER_LINK_STYLE
    }

    override fun applyStyle(editable: Editable, start: Int, end: Int) {
    }

    override fun onStyleInsert(styleMsg: InsertHyperLinkData, insertIndex: Int) {
        val textView = textView ?: return
        // Text is preferred and the URL is the fallback; if both are empty, nothing is inserted.
        var linkText = if (!styleMsg.text.isNullOrEmpty()) {
            styleMsg.text
        } else if (!styleMsg.url.isNullOrEmpty()) {
            styleMsg.url
        } else {
            null
        }
        if (linkText.isNullOrEmpty()) {
            return
        }
        linkText = " $linkText "
        val cloudSpan = KMsgHyperLinkSpan(styleMsg)
        textView.editableText.insert(insertIndex, linkText)
        textView.editableText.setSpan(cloudSpan, insertIndex, insertIndex + linkText.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        val underlineSpan = UnderlineSpan()
        // Example: "abc" at index 4 becomes " abc " over 4..9, with the link span on 4..9 and the
        // underline on 5..8, so the padding is not underlined.
        textView.editableText.setSpan(underlineSpan, insertIndex + 1, insertIndex + linkText.length - 1, SPAN_EXCLUSIVE_EXCLUSIVE)

    }

    class InsertHyperLinkData(
        var text: String?,
        var url: String,
        var textColor: Int,
        var bgColor: Int?
    ) : InsertStyleMsg() {

        override fun styleType(): String {
            return KMsgRTConstants.MsgRTStyle.HYPER_LINK_STYLE
        }
    }
}
