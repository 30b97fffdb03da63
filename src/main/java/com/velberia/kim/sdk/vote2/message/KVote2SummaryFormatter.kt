/*
 * Builds chat-list text for vote cards. The summary and name-visibility overrides first check the
 * message with Vote2MessageType, then parse its custom content JSON into KVote2Message. Messages
 * that are not vote cards go to the base formatter. The summary text depends on whether the card
 * is a vote action and whether it is anonymous.
 */
package com.velberia.kim.sdk.vote2.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreNotice
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.transformer.KIMChatItemNotice
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.sdk.vote2.R
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.login.LoginDataProvider

class KVote2SummaryFormatter : KIMChatSummaryFormatter() {
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        val content = message?.content
        if (content is KIMCoreAppCustomizeMessage && Vote2MessageType.isVoteMessage(content)) {
            val voteMsg = WJsonUtil.fromJson(content.content, KVote2Message::class.java)
            // If parsing yields null, the summary is the bracketed vote label followed by msgDesc,
            // or by nothing when msgDesc is null.
            return voteMsg?.let { getSummary(it, message) }
                ?: "[" + WResourcesUtil.getString(R.string.vote2_common_vote_text) + "]" + content.msgDesc
                .orEmpty()
        }
        return super.blockingGetFormattedChatSummary(message)
    }

    private fun getSummary(voteMsg: KVote2Message, message: KIMCoreMessage?) : String {
        return if(voteMsg.isVoteAction()) {
            if (voteMsg.isCryptonym()) {
                // 匿名投票，显示投票量
                WResourcesUtil.getString(R.string.vote2_join_vote_count_msg_hint_text)
                    .format(voteMsg.voteCnt.toString())
            } else {
                // 非匿名投票，显示投票人昵称
                val user = KIMGroupMemberManager.getInstance()
                    .blockingGetGroupMemberList(message!!.chatId, voteMsg.voteInfo?.choosers?.map{it.toString()}.orEmpty())
                val userId = LoginDataProvider.getUserId().toString()
                val userTips = WAppRuntime.getApplication().getString(R.string.general_you)
                // Members are joined with 、, and the member whose uid matches the logged-in user
                // id shows the general_you string instead of a display name. For example, choosers
                // A and the current user give "A、" plus that string inside the hint.
                WResourcesUtil.getString(R.string.vote2_join_vote_user_msg_hint_text).format(user.joinToString(
                    separator = "、",
                    transform = { member ->
                        if(member.userInfo.uid == userId) userTips else member.displayName().orEmpty()
                    }
                ))
            }
        } else {
            // 创建投票
            "[" + WResourcesUtil.getString(R.string.vote2_common_vote_text) + "]" + voteMsg.title
        }
    }

    override fun getChatNotice(
        chatItem: KChatListItem,
        notices: List<KIMCoreNotice>?
    ): KIMChatItemNotice? {
        // Only the latest chatvote notice is picked, but its contents are never read: any match
        // returns the fixed vote2_strong_hit label.
        val latestKVote2Notice = notices?.filter {
            it.noticeType == "chatvote"
        }?.maxByOrNull { it.time }
        if (latestKVote2Notice != null) {
            return KIMChatItemNotice(WResourcesUtil.getString(R.string.vote2_strong_hit))
        }
        return super.getChatNotice(chatItem, notices)
    }

    /**
     * 投票动作消息，不显示昵称
     */
    override fun needShowNameForLastMsg(lastMsg: KIMCoreMessage?): Boolean {
        val content = lastMsg?.content
        if (content is KIMCoreAppCustomizeMessage && Vote2MessageType.isVoteMessage(content)) {
            // If parsing fails, let is skipped and the base rule decides. Otherwise names are
            // hidden for vote actions and shown for creation cards.
            WJsonUtil.fromJson(content.content, KVote2Message::class.java)?.let {
                return !it.isVoteAction()
            }
        }
        return super.needShowNameForLastMsg(lastMsg)
    }
}
