/*
 * Builds the chat-list summary text for template messages by putting the template title into a
 * string resource.
 */
package com.velberia.kim.calendar.message

import com.velberia.kim.calendar.R
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.norvavio.woa.lib.utils.WResourcesUtil

class KTemplateSummaryFormatter : KIMChatSummaryFormatter() {
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        // Recalled messages and other content types go to the superclass. A null title is passed
        // as an empty string, so the summary still formats.
        if (message?.isRecall() == false && message.content is KTemplateMessage) {
            (message.content as? KTemplateMessage)?.let {
                return WResourcesUtil.getString(
                    R.string.kim_ui_rili_format,
                    it.data?.title ?: ""
                )
            }
        }
        return super.blockingGetFormattedChatSummary(message)
    }
}
