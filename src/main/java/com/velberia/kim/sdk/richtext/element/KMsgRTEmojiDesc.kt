/*
 * Turns an inline emoji element into an emoji style message and hands it to the rich-text
 * controller, which performs the insertion.
 */
package com.velberia.kim.sdk.richtext.element

import android.widget.TextView
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineEmoji
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTEmojiStyle
import com.norvavio.woa.lib.wui.richtext.RTControllerInter
import com.norvavio.woa.lib.wui.richtext.element.IRTDesc

class KMsgRTEmojiDesc(var richTextInlineEmoji: RichTextInlineEmoji, val message: MessageItem) : IRTDesc() {

    override fun appendToText(textView: TextView, rtControllerInter: RTControllerInter) {
        val text = richTextInlineEmoji.text
        // Null text is skipped, so the controller never receives an emoji message without content.
        if (text == null) {
            return
        }
        val message = KMsgRTEmojiStyle.EmojiStyleMsg(text)
        rtControllerInter.insertStyleMsg(message)
    }
}
