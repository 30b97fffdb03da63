/*
 * Supplies a sending status for text and voice messages. It is "pending" when the user retried
 * manually or no network is available, and "not_set" otherwise. Every other message kind gets
 * null.
 */
package com.velberia.kim.message.ext.p.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.emoji.KIMExpMessageSendStatusFactory
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.norvavio.woa.lib.utils.WNetworkUtil

class KEMessageSendStatusFactory : KIMExpMessageSendStatusFactory() {

    override fun sendingStatus(message: KIMCoreMessage): String? {
        return when {
            MessageUtil.isText(message) || MessageUtil.isVoice(message) -> {
                val isManualRetry = message.isUserRetry
                if (isManualRetry || !WNetworkUtil.isNetworkAvailable()) {
                    "pending"
                } else {
                    "not_set"
                }
            }
            else -> null
        }
    }
}
