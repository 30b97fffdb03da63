/*
 * Sets the sending-status label for expression and sticker messages. It returns "pending" when the
 * user retried or no network is available, and "not_set" otherwise. All other messages get null.
 */
package com.velberia.kim.sticker.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.emoji.KIMExpMessageSendStatusFactory
import com.velberia.kim.sticker.util.MessageUtil
import com.norvavio.woa.lib.utils.WNetworkUtil

class KExpressionSendStatusFactory : KIMExpMessageSendStatusFactory() {

    override fun sendingStatus(message: KIMCoreMessage): String? {
        if (MessageUtil.isExpression(message) || MessageUtil.isSticker(message)) {
            // A user retry gives "pending" even while the network is up.
            return if (message.isUserRetry || !WNetworkUtil.isNetworkAvailable()) {
                "pending"
            } else {
                "not_set"
            }
        }
        return null
    }
}
