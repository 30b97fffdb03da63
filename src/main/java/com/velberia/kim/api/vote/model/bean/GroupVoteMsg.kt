/*
 * Gson-mapped vote state with helpers that read it: whether the vote has closed, how many choices
 * were cast, whether a given user or anyone has voted, and which settings apply. Equality compares
 * only state, vote count, total users and selections, and ignores id, title, creator, settings and
 * event.
 */
package com.velberia.kim.api.vote.model.bean

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.vote.model.bean.Event

import java.io.Serializable

class GroupVoteMsg : Serializable {
    @SerializedName("vote_id")
    var voteId: Long = 0

    @SerializedName("title")
    var title: String = ""

    @SerializedName("creator")
    var creator: Long = 0

    @SerializedName("total_user")
    var totalUser: Int = 0

    // 已投票人数
    @SerializedName("vote_cnt")
    var voteCnt: Int = 0

    @SerializedName("settings")
    var settings: Settings? = null

    @SerializedName("state")
    var state: Int = 0

    @SerializedName("selections")
    var selections: List<Selection>? = null

    @SerializedName("event")
    var event: Event? = null

    fun isVoteExpired(): Boolean {
        // Expired when state is 1 or the seconds-based deadline has passed; with null settings the
        // deadline reads as 0, so the vote always counts as expired.
        return this.state == 1 || (this.settings?.deadline ?: 0) < System.currentTimeMillis() / 1000
    }

    fun getTotalVotedTicket(): Int {
        // Counts chooser entries across all selections, so one user picking two options in a
        // multi-select vote adds 2; choosers [1,2] and [2] give 3.
        var count = 0

        selections?.forEach {

            count += (it.choosers ?: emptyList()).size
        }

        return count
    }

    fun isUserVoted(userId: Long): Boolean {
        var voted = false
        selections?.forEach {
            val choosers = it.choosers ?: emptyList()
            choosers.forEach { chooser ->
                if (chooser == userId) {
                    voted = true
                    // This leaves only the inner chooser lambda for that element; scanning goes
                    // on, but voted stays true once set.
                    return@forEach
                }
            }
        }
        return voted
    }

    fun isVoteAction(): Boolean {
        return event?.isVoteAction() ?: false
    }

    /**
     * 是否支持多选
     */
    fun isMultiChose(): Boolean {
        return settings != null && settings!!.multiSelect
    }

    /**
     * 是否开启匿名投票
     */
    fun isCryptonym(): Boolean {
        return settings != null && settings!!.cryptonym
    }

    /**
     * 是否有人参与了投票
     */
    fun isBeUserVoted(): Boolean {
        return voteCnt != 0 || (selections?.any {
            (it.choosers ?: emptyList()).size > 0
        } ?: false)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GroupVoteMsg

        if (state != other.state) return false
        if (voteCnt != other.voteCnt) return false
        if (totalUser != other.totalUser) return false
        if (selections != other.selections) return false

        return true
    }

    /**
     * voteCnt is left out of the hash, which still agrees with equals because equal objects share
     * every hashed field.
     */
    override fun hashCode(): Int {
        var result = state
        result = 31 * result + totalUser
        result = 31 * result + (selections?.hashCode() ?: 0)
        return result
    }
}
