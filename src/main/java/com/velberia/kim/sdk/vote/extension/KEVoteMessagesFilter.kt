/*
 * Turns custom messages of the vote type into KVoteMessage contents, then folds runs of adjacent
 * vote-action updates for the same vote. processMessages first replaces the content of matching
 * messages in place. Only when some message holds a KVoteMessage does it run filterGroupVotedMsg
 * on a copy of the list. Within each run, the first message is marked shown and the last is marked
 * as the end, and all of them get one shared sender list. Messages in between are dropped.
 */
package com.velberia.kim.sdk.vote.extension

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.utils.KDateUtil
import com.velberia.kim.sdk.vote.message.KVoteMessage

class KEVoteMessagesFilter : KIMExpMessageList() {

    override fun processMessages(messages: List<KIMCoreMessage>): List<KIMCoreMessage> {
        messages.forEach { coreMessage ->
            //判读为投票消息
            if (isVoteMessage(coreMessage)) {
                val content = coreMessage.content as? KIMCoreCustomizeMessage
                //将通用消息转基础层投票消息
                if (content != null && content !is KVoteMessage) {
                    val voteMsg = KVoteMessage(content.content, content.customizeType)
                    // This changes the caller's message objects, so the conversion stays even
                    // though the folding below works on a copy.
                    coreMessage.content = voteMsg
                }
            }
        }

        //对投票更新消息进行折叠过滤，在副本上处理
        return if (messages.any { it.content is KVoteMessage }) {
            // The list copy is shallow, so the canShow, isEnd and userList flags set below land on
            // the same KVoteMessage objects the caller holds.
            filterGroupVotedMsg(messages.toMutableList())
        } else {
            messages
        }
    }

    /**
     * 过滤相同投票，将相邻的同一投票的更新消息折叠起来
     *
     * @param msgList 消息
     * @return 过滤后的消息列表
     */
    private fun filterGroupVotedMsg(msgList: MutableList<KIMCoreMessage>): MutableList<KIMCoreMessage> {
        var index = 0
        // index jumps past a whole run at once. Messages that are not vote actions move it by one.
        while (index < msgList.size) {
            val msg = msgList[index]

            val msgContent = msg.content
            if (msgContent is KVoteMessage) {
                if (msgContent.entity.isVoteAction()) {

                    // This sender list comes from the run's first message and is reused for every
                    // message in the run, so it ends up holding the senders of all of them.
                    val userList = msgContent.userList
                    // The scan starts at index itself, so the first message's sender is added and
                    // its flags are set too.
                    for (i in index until msgList.size) {
                        val currentMessage = msgList[i]
                        val currentContent = currentMessage.content as? KVoteMessage
                        // A run ends at the last list element, or when the next message is not a
                        // vote action of the same voteId, or when KDateUtil.isNeedShowTime reports
                        // a gap between the two sendTimes after each is divided by 1,000,000.
                        // Example: for A, B and C, all updates to vote v1 close in time, followed
                        // by text D, the run ends at C.
                        val isMsgEnd =
                            i + 1 == msgList.size || (msgList[i + 1].content as? KVoteMessage).let { nextKVoteMessage ->
                                (nextKVoteMessage == null || !nextKVoteMessage.entity.isVoteAction() || msgContent.entity.voteId != nextKVoteMessage.entity.voteId)   //下一条消息不是投票消息/相同投票的下一条消息
                                        || KDateUtil.isNeedShowTime(
                                    currentMessage.sendTime / 1000_000L,
                                    msgList[i + 1].sendTime / 1000_000L
                                )                           //两条消息相隔超过最小更新时间间隔
                            }

                        if (!userList.contains(currentMessage.senderUid)) {
                            userList.add(currentMessage.senderUid)
                        }

                        if (currentContent != null && currentContent.entity.isVoteAction()) {
                            // In the A, B, C example, A gets canShow true, C gets isEnd true, and
                            // B gets neither. A run of one message gets both.
                            currentContent.canShow =
                                i == index                    // 只显示索引值为index的消息，其余的缓存处理
                            currentContent.userList = userList
                            currentContent.isEnd =
                                isMsgEnd                         //投票更新结束
                        }

                        if (isMsgEnd) {
                            index = i + 1
                            break
                        }
                    }
                    continue
                }
            }
            index++
        }

        // This removes vote-action messages that are neither first nor last in their run, such as
        // B above. Non-vote messages and vote messages that are not actions are always kept.
        val iterator = msgList.iterator()
        while (iterator.hasNext()) {
            val content = iterator.next().content
            if (content is KVoteMessage) {                  // 将所有无需展示的投票更新消息移除
                if (!content.entity.isVoteAction() || content.canShow || content.isEnd) {
                } else {
                    iterator.remove()
                }
            }
        }
        return msgList
    }

    companion object {

        /**
         * A customizeType value that marks a vote message; it is matched by exact string equality.
         */
        const val MSG_TYPE_VOTE = "22"

        fun isVoteMessage(msgType: String?): Boolean {
            return msgType == MSG_TYPE_VOTE
        }

        fun isVoteMessage(msg: KIMCoreCustomizeMessage?): Boolean {
            return isVoteMessage(msg?.customizeType)
        }

        /**
         * A null message, or content that is not a KIMCoreCustomizeMessage, yields false.
         */
        fun isVoteMessage(msg: KIMCoreMessage?): Boolean {
            return isVoteMessage(msg?.content as? KIMCoreCustomizeMessage)
        }
    }

}
