/*
 * Turns custom content into a KVoteMessage for the VotePromptItem cell, but only when its
 * customize type equals MSG_TYPE_VOTE; any other type yields null.
 */
package com.velberia.kim.sdk.vote.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageParser
import com.velberia.kim.sdk.vote.cell.VotePromptItem

class KPrompVoteMessageParserImpl : KIMMessageParser<KVoteMessage, VotePromptItem>() {
    override fun parse(message: KIMCoreMessage, customContent: KIMCoreCustomizeMessage): KVoteMessage? {
        return if (customContent.customizeType == KEMessageTypeImpl.MSG_TYPE_VOTE) {
            KVoteMessage(customContent.content, customContent.customizeType)
        } else {
            null
        }
    }
}
