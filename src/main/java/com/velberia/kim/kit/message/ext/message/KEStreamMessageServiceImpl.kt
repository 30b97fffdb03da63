/*
 * Merges a streamed text chunk into a markdown message and returns an updated copy; non-markdown
 * messages get null back. The markdown text sits inside the JSON body of customized content, so
 * each chunk is decoded, appended and re-encoded. Besides producing the returned copy, the method
 * changes the passed message in place: both its content and its streaming status.
 */
package com.velberia.kim.kit.message.ext.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageStreaming
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMStreamMessageService
import com.velberia.kim.kit.message.ext.message.model.CommonMsgContent
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

class KEStreamMessageServiceImpl: KIMStreamMessageService {

    companion object {
        private const val TAG = "KEStreamMessageServiceImpl"
    }

    override fun appendContent(content: String, message: KIMCoreMessage): KIMCoreMessage? {
        var msg: KIMCoreMessage? = null

        val isMarkdown = MessageUtil.isMarkdown(message)
        if (isMarkdown) {
            // handle markdown data
            var existingContent = MessageUtil.getMarkdownContent(message)
            // On the first chunk after init, the existing body is dropped and the status moves to
            // in-progress, so later chunks append. For example, a chunk "Hi" gives "Hi", and a
            // following chunk "!" then gives "Hi!".
            if (message.streaming?.streamingStatus == KIMCoreMessageStreaming.KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_INIT) {
                // update set STREAMING_STATUS_IN_PROGRESS before new content append
                message.streaming?.streamingStatus = KIMCoreMessageStreaming.KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_PROGRESS
                // discard the existing content on the first chunk
                existingContent = ""
            }
            val newContent = existingContent + content
            WLog.debugLog(TAG, "appendContent newContent:$newContent stream:$content ext:${message.extAttrs}")

            // The cast throws if a markdown message does not carry customized content.
            val contentMsg = message.content as KIMCoreCustomizeMessage
            val customizeMsgContent = WJsonUtil.fromJson(contentMsg.content, CommonMsgContent::class.java)
            // The decoded type field is kept; only the text is replaced.
            val newContentStr = WJsonUtil.toJson(CommonMsgContent(newContent, customizeMsgContent.type))

            val newMsgContent = contentMsg.copy()
            newMsgContent.content = newContentStr
            // The original content is updated as well as the copy, so the same message object
            // carries the merged body into the next call.
            contentMsg.content = newContentStr

            msg = message.copy()
            msg.content = newMsgContent
            msg.streaming = message.streaming?.copy()
        }
        return msg
    }
}
