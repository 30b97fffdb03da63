/*
 * Inserts an image into the editor. The file, store key, resource id, size and insert position
 * from InsertImageMsg are forwarded to the KMsgRTImageSpan builder, whose build call places it in
 * the text view. applyStyle is empty.
 */
package com.velberia.kim.sdk.richtext.ui.style

import android.text.Editable
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.ui.spans.KMsgRTImageSpan
import com.norvavio.woa.lib.wui.richtext.style.RTInsertStyle
import java.io.File

class KMsgRTImageStyle : RTInsertStyle<KMsgRTImageStyle.InsertImageMsg>() {

    override fun styleType(): String {
        return KMsgRTConstants.MsgRTStyle.IMAGE_STYLE
    }

    override fun applyStyle(editable: Editable, start: Int, end: Int) {
    }

    override fun onStyleInsert(styleMsg: InsertImageMsg, insertIndex: Int) {
        val textView = textView
        KMsgRTImageSpan
            .Builder()
            .file(styleMsg.file)
            .storeKey(styleMsg.storeKey)
            .resId(styleMsg.resId)
            .override(styleMsg.width ?: 0, styleMsg.height ?: 0)
            .setInsertIndex(insertIndex)
            .build(textView)
    }

    class InsertImageMsg(
        val file: File?,
        val storeKey: String?,
        val resId: Int?,
        var width: Int?,
        var height: Int?
    ) : InsertStyleMsg() {

        override fun styleType(): String {
            return KMsgRTConstants.MsgRTStyle.IMAGE_STYLE
        }
    }
}
