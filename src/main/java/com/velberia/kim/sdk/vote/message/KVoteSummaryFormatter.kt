/*
 * Builds the chat-list text for vote messages. It accepts content already parsed as KVoteMessage,
 * or parses raw vote custom content on the spot. Other messages fall back to the base formatter.
 * Vote-action entries become a "who joined" line, and other votes become "[vote label]" followed
 * by the title. needShowNameForLastMsg stays consistent with this by hiding the sender name only
 * for action entries, whose text already names the voter.
 */
package com.velberia.kim.sdk.vote.message

import com.velberia.kim.api.vote.model.bean.GroupVoteMsg
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreNotice
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.transformer.KIMChatItemNotice
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.sdk.vote.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil

class KVoteSummaryFormatter : KIMChatSummaryFormatter() {
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        // An already-parsed message skips a second JSON parse; the next branch parses raw custom
        // content that only passed the type check.
        return if (message?.content is KVoteMessage) {
            getSummary((message.content as KVoteMessage).entity, message)
        } else if (message != null && KEMessageTypeImpl.isVoteMessage(message)) {
            getSummary(KVoteMessage((message.content as KIMCoreCustomizeMessage).content, (message.content as KIMCoreCustomizeMessage).customizeType).entity, message)
        } else
            super.blockingGetFormattedChatSummary(message)
    }

    private fun getSummary(voteMsg: GroupVoteMsg, message: KIMCoreMessage): String {
        // Comparing with true means only an explicit true value selects the "joined" text.
        return if (voteMsg.isVoteAction() == true) {
            // The user's own action reads as "you" with no member lookup.
            if (message.isMine()) {
                String.format(WResourcesUtil.getString(R.string.vote_join_vote_user_msg_hint_text), WResourcesUtil.getString(R.string.general_you))
            } else {
                // Anonymous votes put voteCnt into the count hint in place of a name; otherwise
                // the sender's display name comes from a blocking member lookup, which fits the
                // blocking contract of this formatter.
                val userName = if (voteMsg.isCryptonym()) {
                    voteMsg.voteCnt.toString()
                } else KIMGroupMemberManager.getInstance().blockingGetGroupMember(message.chatId, message.senderUid, WAppRuntime.getApplication()).displayName()
                if (voteMsg.isCryptonym()) String.format(WResourcesUtil.getString(R.string.vote_join_vote_count_msg_hint_text_1), userName) else String.format(WResourcesUtil.getString(R.string.vote_join_vote_user_msg_hint_text), userName)
            }
        } else {
            "[" + WResourcesUtil.getString(R.string.vote_common_vote_text) + "]" + voteMsg.title
        }
    }

    override fun getChatNotice(chatItem: KChatListItem, notices: List<KIMCoreNotice>?): KIMChatItemNotice? {
        // Of the "chatvote" notices, the one with the latest time is taken. Only whether one
        // exists matters, and it shows the fixed hint text; with no such notice, or with null
        // notices, the base class decides.
        val voteNotice = notices?.filter { it.noticeType == "chatvote" }?.maxByOrNull { it.time }
        return if (voteNotice != null) {
            KIMChatItemNotice(WResourcesUtil.getString(R.string.vote_strong_hit))
        } else super.getChatNotice(chatItem, notices)
    }

    override fun needShowNameForLastMsg(lastMsg: KIMCoreMessage?): Boolean {
        return if (lastMsg?.content is KVoteMessage)
            // Action entries hide the sender name because their summary already names who voted,
            // while vote cards keep it.
            !(lastMsg.content as KVoteMessage).entity.isVoteAction()
        else if (lastMsg != null && KEMessageTypeImpl.isVoteMessage(lastMsg))
            !KVoteMessage((lastMsg.content as KIMCoreCustomizeMessage).content, (lastMsg.content as KIMCoreCustomizeMessage).customizeType).entity.isVoteAction()
        else super.needShowNameForLastMsg(lastMsg)
    }
}
