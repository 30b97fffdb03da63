/*
 * Event inside a vote message, recording which user acted and on which items. The action string is
 * matched against the two constants to tell a new vote from a cast vote.
 */
package com.velberia.kim.sdk.vote2.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Event : Serializable {
    companion object{
        const val CREATE_ACTION = "create"
        const val VOTE_ACTION = "vote"
    }

    @SerializedName("items")
    var items: List<Item>? = null

    @SerializedName("operator")
    var operator:Long = 0

    @SerializedName("action")
    var action:String = ""

    /**
     * The match is exact and case-sensitive, so any other action string makes both checks false.
     */
    fun isVoteAction(): Boolean {
        return action == VOTE_ACTION
    }

    fun isCreateAction(): Boolean {
        return action == CREATE_ACTION
    }
}
