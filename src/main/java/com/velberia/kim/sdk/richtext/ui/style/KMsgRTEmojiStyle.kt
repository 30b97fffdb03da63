/*
 * Inserts an animated emoji into the editor. onStyleInsert looks up the emoji's image resource by
 * name through EmojiManager. It passes that resource, the message, a size and the insert position
 * to the KMsgRTEmojiSpan builder, whose build call does the insertion. applyStyle does nothing.
 */
package com.velberia.kim.sdk.richtext.ui.style

import android.text.Editable
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.sdk.richtext.ui.spans.KMsgRTEmojiSpan
import com.norvavio.woa.lib.wui.richtext.style.RTInsertStyle
import com.norvavio.woa.sdk.sticker.manager.EmojiManager

class KMsgRTEmojiStyle : RTInsertStyle<KMsgRTEmojiStyle.EmojiStyleMsg>() {

    override fun styleType(): String {
        return KMsgRTConstants.MsgRTStyle.EMOJI_STYLE
    }

    override fun applyStyle(editable: Editable, start: Int, end: Int) {
    }

    override fun onStyleInsert(styleMsg: EmojiStyleMsg, insertIndex: Int) {
        val textView = textView
        val resId = EmojiManager.getAnimatedImgByName(styleMsg.emojiName)
        KMsgRTEmojiSpan
            .Builder(emojiStyleKMsg = styleMsg)
            .resId(resId)
            .override(
                textView.resources.getDimension(R.dimen.emoji_size_in_msg).toInt(),
                textView.resources.getDimension(R.dimen.emoji_size_in_msg).toInt()
            )
            .setInsertIndex(insertIndex)
            .build(textView)
    }

    class EmojiStyleMsg(
        val emojiName: String
    ) : InsertStyleMsg() {

        override fun styleType(): String {
            return KMsgRTConstants.MsgRTStyle.EMOJI_STYLE
        }
    }
}
