/*
 * Decides whether a chat message is a vote and, if so, which of two rendering type keys it gets.
 * The companion checks go from a core message to its custom content to the customize type string,
 * and each step turns a null or non-custom value into false. getMessageType then parses the JSON
 * content to pick between the two keys.
 */
package com.velberia.kim.sdk.vote.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageType

class KEMessageTypeImpl : KIMMessageType() {
    companion object {
        const val MSG_TYPE_VOTE: String = "22"

        fun isVoteMessage(msgType: String?): Boolean {
            return MSG_TYPE_VOTE == msgType
        }

        fun isVoteMessage(msg: KIMCoreCustomizeMessage?): Boolean {
            return isVoteMessage(msg?.customizeType)
        }

        fun isVoteMessage(msg: KIMCoreMessage?): Boolean {
            return isVoteMessage(msg?.content as? KIMCoreCustomizeMessage)
        }
    }

    override fun getMessageType(message: KIMCoreMessage): String? {
        if (isVoteMessage(message)) {
            val content = message.content as KIMCoreCustomizeMessage
            val voteMessage = KVoteMessage(content.content, content.customizeType)
            // A vote-action entry renders as a prompt and any other vote as a card. Any message
            // that fails the vote check returns null.
            return if (voteMessage.entity.isVoteAction()) "kim-vote-prompt" else "kim-vote-card"
        }
        return null
    }
}
