/*
 * Handles cloud-file references in the rich-text editor. onStyleInsert writes a file's display
 * text, optionally preceded by a one-character icon slot, and covers both with spans. applyStyle
 * reacts to edits: typed text that equals the AT_CLOUD_FILE marker has its end offset recorded in
 * the shared static AT_CLOUD_FILE_PO, and a deletion touching a cloud-file span collapses that
 * span. CloudFileMsg carries the data the span is built from.
 */
package com.velberia.kim.sdk.richtext.ui.style

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.widget.EditText
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.ui.spans.KMsgRTCloudFileSpan
import com.norvavio.woa.lib.wui.richtext.RTConstant
import com.norvavio.woa.lib.wui.richtext.style.RTInsertStyle

class KMsgRTCloudFileStyle : RTInsertStyle<KMsgRTCloudFileStyle.CloudFileMsg>() {

    companion object {
        /**
         * Static and shared by every instance; only applyStyle writes it.
         */
        @JvmStatic
        var AT_CLOUD_FILE_PO = 0
    }
    override fun styleType(): String {
        return KMsgRTConstants.MsgRTStyle.ClOUD_FILE_STYLE
    }

    override fun applyStyle(editable: Editable, start: Int, end: Int) {
        if (textView !is EditText) {
            return
        }
        if (end > start) {// 插入文字
            val sequence = editable.toString()
            val substring = sequence.substring(start, end)
            if (substring == KMsgRTConstants.AT_CLOUD_FILE) {
                AT_CLOUD_FILE_PO = end
            }
        } else {
            // 删除
            val spans =
                editable.getSpans(start, end, KMsgRTCloudFileSpan::class.java).filter {
                    // A span touching a deletion point is kept if it ends after the point, or if
                    // the character before the point is not a space.
                    editable.getSpanEnd(it) > start || (start > 0 && editable[start - 1] != ' ')
                }
            // Only the first matching span is collapsed per call.
            if (spans.isNotEmpty()) {
                val cloudSpan = spans[0]
                // The span's whole range becomes one zero-width space, so the file name is removed
                // as a unit rather than character by character.
                editable.replace(editable.getSpanStart(cloudSpan), editable.getSpanEnd(cloudSpan), RTConstant.ZERO_WIDTH_SPACE_STR)
                editable.removeSpan(cloudSpan.iconSpan)
            }
        }
    }

    override fun onStyleInsert(styleMsg: CloudFileMsg, insertIndex: Int) {
        val textView = textView ?: return
        val fileName = if (!styleMsg.cloudFileName.isNullOrEmpty()) {
            styleMsg.cloudFileName
        } else if (!styleMsg.url.isNullOrEmpty()) {
            styleMsg.url
        } else {
            null
        }
        if (fileName.isNullOrEmpty()) {
            return
        }
        // The trailing space lies inside the cloud span, separating the name from following text.
        val insertText = "$fileName "
        val cloudSpan = KMsgRTCloudFileSpan(styleMsg)
        val iconSpan = cloudSpan.iconSpan
        var index = insertIndex
        // Example: insertIndex 10 with an icon puts a space at 10 carrying the icon span (10..11),
        // then "a.pdf " at 11 with the cloud span 11..17.
        if (iconSpan != null) {
            textView.editableText.insert(index, " ")
            index += 1
            textView.editableText.setSpan(iconSpan, insertIndex, index, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.editableText.insert(index, insertText)
        textView.editableText.setSpan(cloudSpan, index, index + insertText.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    class CloudFileMsg(
        val cloudFileName: String?,
        val fieldId: Long?,
        val linkId: String?,
        val url: String?,
        val securityFlag: Boolean?,
        val textColor: Int,
        var icon: Drawable?,
        var fullName: String? = ""
    ) : InsertStyleMsg() {

        override fun styleType(): String {
            return KMsgRTConstants.MsgRTStyle.ClOUD_FILE_STYLE
        }
    }
}
