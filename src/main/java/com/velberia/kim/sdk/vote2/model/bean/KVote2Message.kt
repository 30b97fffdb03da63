/*
 * Vote message content parsed by Gson, built on the core custom app message. It carries the vote's
 * state, counts, options and settings. Helpers work out expiry, ticket totals and who has voted
 * from each option's chooser list.
 */
package com.velberia.kim.sdk.vote2.model.bean

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage

open class KVote2Message :  KIMCoreAppCustomizeMessage(){

    @SerializedName("event")
    var event: Event? = null

    @SerializedName("creator")
    var creator:Long = 0

    @SerializedName("creator_corpid")
    var creatorCorpid = 0L

    @SerializedName("state")
    var state = 0


    @SerializedName("title")
    var title:String = ""

    @SerializedName("vote_cnt")
    var voteCnt = 0

    @SerializedName("total_user")
    var totalUser = 0

    @SerializedName("vote_id")
    var voteId = 0L

    @SerializedName("cryptonym")
    var cryptonym = false

    @SerializedName("vote_info")
    var voteInfo: VoteInfo? = null

    @SerializedName("selections")
    var selections:List<Selection>? = null

    @SerializedName("settings")
    var settings:Settings? = null


    /**
     * A vote is expired when state is 1 or the deadline in epoch seconds has passed. For example,
     * a deadline of 1000 with the clock at 1500 is expired, and missing settings give a deadline
     * of 0.
     */
    fun isVoteExpired(): Boolean{
        return if(state == 1) true else (settings?.deadline?:0L) < System.currentTimeMillis()/1000L
    }

    /**
     * Every chooser on every option counts, so a multi-select voter who picks two options adds two
     * tickets.
     */
    fun getTotalVotedTicket():Int{
        var ticket = 0
        selections?.forEach {
            ticket += (it.choosers?: ArrayList<Long>()).size
        }
        return ticket
    }

    /**
     * Returns true as soon as userId appears in any option's choosers. A null selections list
     * gives false.
     */
    fun isUserVoted(userId:Long):Boolean{
        selections?.forEach{
            val choosers:List<Long> = it.choosers?: ArrayList()
            for(chooser in choosers){
                if(chooser == userId) return true
            }
        }
        return false
    }

    fun isVoteAction():Boolean{
        return event?.isVoteAction() ?: false
    }

    fun isCreateAction():Boolean{
        return event?.isCreateAction() ?: false
    }

    /**
     * Only state, voteCnt, totalUser and selections are compared. Selection equality checks only
     * count, so messages with different titles or choosers can still be equal.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is KVote2Message) return false
        if(state != other.state) return false
        if(voteCnt != other.voteCnt) return false
        if(totalUser != other.totalUser) return false
        if(selections != other.selections) return false
        return true
    }

    /**
     * The hash mixes state, totalUser and selections but leaves out voteCnt, which still agrees
     * with equals.
     */
    override fun hashCode(): Int {
        var result = state
        result = 31 * result + totalUser
        result = 31 * result + (selections?.hashCode() ?: 0)
        return result
    }

    //是否多选
    fun isMultiChose(): Boolean {
        return settings?.multiSelect?: false
    }
    //是否匿名
    fun isCryptonym(): Boolean {
        // The vote is anonymous if either the top-level flag or the settings flag is set.
        return cryptonym || (settings?.cryptonym?: false)
    }

    //是否有人投票
    fun isBeUserVoted():Boolean{
        // True if any option has a chooser, otherwise true only when voteCnt is non-zero.
        return  (selections?.let{
            for(select in it) {
                if((select.choosers?: ArrayList<Long>()).isNotEmpty()) return@let true
            }
            false
        }?: false) ||(voteCnt !=0)
    }

}
