/*
 * Inserts an emotion image into the editor. The message's file, store key, resource id, size and
 * insert position are forwarded to the KMsgRTEmotionSpan builder, whose build call places it in
 * the text view. applyStyle is empty.
 */
package com.velberia.kim.sdk.richtext.ui.style

import android.text.Editable
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.ui.spans.KMsgRTEmotionSpan
import com.norvavio.woa.lib.wui.richtext.style.RTInsertStyle
import java.io.File

class KMsgRTEmotionStyle : RTInsertStyle<KMsgRTEmotionStyle.InsertEmotionMsg>() {

    override fun styleType(): String {
        return KMsgRTConstants.MsgRTStyle.EMOTION_STYLE
    }

    override fun applyStyle(editable: Editable, start: Int, end: Int) {
    }

    override fun onStyleInsert(styleMsg: InsertEmotionMsg, insertIndex: Int) {
        val textView = textView
        KMsgRTEmotionSpan
            .Builder()
            .file(styleMsg.file)
            .storeKey(styleMsg.storeKey)
            .resId(styleMsg.resId)
            .override(styleMsg.width ?: 200, styleMsg.height ?: 200)
            .setInsertIndex(insertIndex)
            .build(textView)
    }

    class InsertEmotionMsg(
        val file: File?,
        val storeKey: String?,
        val resId: Int?,
        var width: Int?,
        var height: Int?
    ) : InsertStyleMsg() {

        override fun styleType(): String {
            return KMsgRTConstants.MsgRTStyle.EMOTION_STYLE
        }
    }
}
