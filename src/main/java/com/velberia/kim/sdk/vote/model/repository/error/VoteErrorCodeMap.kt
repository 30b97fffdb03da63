/*
 * Turns error code strings from the vote endpoints into string resource ids for display. The codes
 * are registered once in init, and map answers each query with an exact, case-sensitive key match,
 * so any code not registered there yields null.
 */
package com.velberia.kim.sdk.vote.model.repository.error

import androidx.collection.ArrayMap
import com.velberia.kim.sdk.vote.R
import com.norvavio.woa.sdk.net.WErrorMapper

/**
 * 投票组件异常码映射
 */
class VoteErrorCodeMap : WErrorMapper {
    companion object {
        /**
         * 无效deadline
         */
        const val BAD_DEAD_LINE = "badDeadline"
        /**
         * 群聊已不存在，或已经被封禁。
         */
        const val CHAT_NOT_EXIST = "chatNotExists"
        /**
         * 投票不存在
         */
        const val CHAT_VOTE_NOT_EXIST = "chatVoteNotExist"
        /**
         * 重复投票
         */
        const val DUPLICATE_VOTE = "duplicateVote"
        /**
         * 投票标题过长
         */
        const val ERR_TEXT_TOO_LONG = "ErrTextTooLong"
        /**
         * 违反内容安全限制
         */
        const val FORBIDDEN_CHAT_VOTE = "forbiddenChatVote"
        /**
         * 非群成员
         */
        const val USER_NOT_IN_THIS_CHAT = "UserNotInThisChat"
    }
    /**
     * Declared as a read-only Map but created as an ArrayMap, so init can cast it back and fill
     * it; nothing writes to it after construction.
     */
    private val map: Map<String, Int> = ArrayMap()

    init {
        (map as ArrayMap<String, Int>).let {
            it[BAD_DEAD_LINE] = R.string.vote_error_deadline
            it[ERR_TEXT_TOO_LONG] = R.string.vote_error_title_too_long
            it[FORBIDDEN_CHAT_VOTE] = R.string.vote_auditing_forbidden_chat_vote
            it[DUPLICATE_VOTE] = R.string.vote_error_duplicate_vote
        }
    }
    /**
     * Returns null for any code other than the four put in init.
     */
    override fun map(result: String): Int? = map[result]
}
