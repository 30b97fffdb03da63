/*
 * Gson model of an event: a list of items, an operator id and an action string, with checks for
 * the vote and create actions.
 */
package com.norvavio.woa.sdk.db.entity

import com.google.gson.annotations.SerializedName

class Event {

    @SerializedName("items")
    var items: MutableList<Item>? = null

    @SerializedName("operator")
    var operator: Long = 0

    /**
     * CREATE_ACTION:创建
     */
    @SerializedName("action")
    var action: String = ""

    /**
     * The comparison is exact and case-sensitive, so an action such as "Vote" or an empty string
     * makes both checks false.
     */
    val isVoteAction: Boolean
        get() = action == VOTE_ACTION

    val isCreateAction: Boolean
        get() = action == CREATE_ACTION

    companion object {
        const val VOTE_ACTION = "vote"
        const val CREATE_ACTION = "create"
    }
}
