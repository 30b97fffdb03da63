/*
 * Decides whether paging should fetch another page by checking the edge message: index 0 when
 * loading older messages, the last index when loading newer ones. If that message is a vote
 * action, the answer is true. Otherwise, for a vote message, it passes a copy of the list through
 * every registered KIMExpMessageList and compares the copy's size with prePageCount.
 */
package com.velberia.kim.sdk.vote.extension

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.KIMCheckMsgListLoadMoreService
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.sdk.vote.message.KVoteMessage

class KVoteCheckMsgListLoadMoreService : KIMCheckMsgListLoadMoreService {

    override fun isContinueLoadMoreOlder(loadedMsgList: List<KIMCoreMessage>, prePageCount: Int): Boolean {
        return judgeNeedLoadMore(loadedMsgList, 0, prePageCount)
    }

    override fun isContinueLoadMoreNewer(loadedMsgList: List<KIMCoreMessage>, prePageCount: Int): Boolean {
        // For an empty list this index is -1, so getOrNull below gives null and the result is
        // false.
        return judgeNeedLoadMore(loadedMsgList, loadedMsgList.size - 1, prePageCount)
    }

    /**
     * 继续加载更多消息逻辑
     *
     * 当检查的消息是投票更新消息，或是投票消息且过滤后的消息列表数量小于请求数量时 继续加载更多消息
     */
    private fun judgeNeedLoadMore(
        loadedMessageList: List<KIMCoreMessage>,
        checkMsgIndex: Int,
        prePageCount: Int
    ): Boolean {
        // getOrNull returns null for an out-of-range index instead of throwing.
        val message = loadedMessageList.getOrNull(checkMsgIndex)?.content as? KIMCoreCustomizeMessage

        //内容为空或 不是自定义消息类型 不加载更多
        if (loadedMessageList.isEmpty() || message == null || (message.customizeType != KEVoteMessagesFilter.MSG_TYPE_VOTE)) {
            return false
        }

        //检查的消息是投票更新消息 需要继续加载更多
        val voteMessage = KVoteMessage(message.content, message.customizeType)

        if (voteMessage.entity.isVoteAction()) {
            return true
        }

        // The processors receive a copy, so the caller's list itself is not reordered or
        // shortened.
        val processLoadMsgList = ArrayList(loadedMessageList)
        KIM.getService().getMeatsOnBone(KIMExpMessageList::class.java).forEach {
            //对加载出来的消息进行过滤
            it.processMessages(processLoadMsgList)
        }
        return processLoadMsgList.size < prePageCount
    }

}
