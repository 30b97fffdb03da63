/*
 * Maps server error result strings from vote requests to string resource ids, so the network layer
 * can show a localized message. The table is built once per instance. map returns null for any
 * code not in the table, which includes the three chat codes declared in the companion.
 */
package com.velberia.kim.sdk.vote2.model.repository.error

import androidx.collection.ArrayMap
import com.velberia.kim.sdk.vote2.R
import com.norvavio.woa.sdk.net.WErrorMapper

class VoteErrorCodeMap : WErrorMapper {
    private val map: Map<String, Int>

    init {
        val stringIntMap = ArrayMap<String, Int>()
        stringIntMap[BAD_DEAD_LINE] = R.string.vote2_error_deadline
        stringIntMap[ERR_TEXT_TOO_LONG] = R.string.vote2_error_title_too_long
        stringIntMap.put(FORBIDDEN_CHAT_VOTE, R.string.vote2_auditing_forbidden_chat_vote)
        stringIntMap.put(DUPLICATE_VOTE, R.string.vote2_error_duplicate_vote)
        map = stringIntMap
    }

    /**
     * The lookup is exact and case-sensitive, so "baddeadline" returns null while "badDeadline"
     * returns R.string.vote2_error_deadline.
     */
    override fun map(result: String): Int? {
        return map.get(result)
    }

    companion object {
        const val BAD_DEAD_LINE = "badDeadline"
        const val ERR_TEXT_TOO_LONG = "ErrTextTooLong"

        const val FORBIDDEN_CHAT_VOTE = "forbiddenChatVote"

        const val DUPLICATE_VOTE = "duplicateVote"

        const val CHAT_NOT_EXIST = "chatNotExists"
        const val CHAT_VOTE_NOT_EXIST = "chatVoteNotExist"
        const val USER_NOT_IN_THIS_CHAT = "UserNotInThisChat"
    }

}
