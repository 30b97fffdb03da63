/*
 * Builds the chat summary for group announcements that are not recalled, as a bracketed localized
 * label followed by the announcement title. Every other message, and any recalled one, goes to the
 * base formatter.
 */
package com.velberia.kim.kit.message.ext.message.formatter

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.norvavio.woa.lib.utils.WResourcesUtil

class KGroupAnnouncementSummaryFormatter: KIMChatSummaryFormatter() {

    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        if (message != null && !message.isRecall()) {
            if (MessageUtil.isGroupAnnouncement(message)) {
                val announcementMsgContent = MessageUtil.getAnnouncementContent(message)
                // A missing content or title gives an empty title, so the summary is just the
                // bracketed label; with label "X" and title "Meeting" the result is "[X]Meeting".
                val title = announcementMsgContent?.getTitle() ?: ""
                return String.format(
                    "[%s]%s",
                    WResourcesUtil.getString(R.string.kim_ui_placard_message_format),
                    title
                )
            }
        }
        return super.blockingGetFormattedChatSummary(message)
    }
}
