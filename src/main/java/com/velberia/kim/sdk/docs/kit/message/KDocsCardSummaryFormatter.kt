/*
 * Supplies the chat-list summary line for document share card messages. It fills the file name,
 * parsed from the card's JSON, into a string resource. Any other message is passed to the base
 * formatter.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.util.KDocsFileUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * 处理文档文件分享会话摘要
 */
class KDocsCardSummaryFormatter : KIMChatSummaryFormatter() {
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        // Null, recalled and non-card messages get the base formatter's summary.
        if (null == message || message.isRecall() || !MessageUtil.isKDocsCardMessage(message)) {
            return super.blockingGetFormattedChatSummary(message)
        }
        // The card's raw JSON content is parsed as KDocsShareInfo.
        val docsShareInfo =
            WJsonUtil.fromJson(
                (message.content as KIMCoreCustomizeMessage).content,
                KDocsShareInfo::class.java,
            )
        // If parsing yields null, an empty name is passed to getKnownTypeFileName.
        return WResourcesUtil.getString(
            R.string.docs_file_summary_file,
            KDocsFileUtil.getKnownTypeFileName(docsShareInfo?.fileName ?: ""),
        )
    }
}
