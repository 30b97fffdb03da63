/*
 * Produces the chat-list summary text for location messages: a non-null, unrecalled custom message
 * whose customize type is "20", the same type LocationItem registers, gets one fixed localized
 * string.
 */
package com.velberia.kim.location.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.location.R
import com.norvavio.woa.lib.utils.WResourcesUtil

class LocationChatSummaryFormatter : KIMChatSummaryFormatter() {
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        val content = message?.content
        if (message != null
            && content is KIMCoreCustomizeMessage
            && !message.isRecall()
            && "20" == content.customizeType
        ) {
            return WResourcesUtil.getString(R.string.kim_ui_location_summary)
        }
        // Null messages, recalled ones and every other content type fall through to the parent
        // formatter unchanged.
        return super.blockingGetFormattedChatSummary(message)
    }
}
