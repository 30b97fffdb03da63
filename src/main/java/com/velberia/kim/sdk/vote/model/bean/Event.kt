/*
 * Serializable Gson model of a vote event, holding an action key, the items it touched and the
 * operator's id. The two helpers compare action with the companion constants.
 */
package com.velberia.kim.sdk.vote.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Event : Serializable {
    companion object {
        const val VOTE_ACTION = "vote"
        const val CREATE_ACTION = "create"
    }

    //事件指令的 key
    @SerializedName(value = "action")
    var action: String = ""

    @SerializedName(value = "items")
    var items: List<Item>? = null

    //事件的操作者
    @SerializedName(value = "operator")
    var operator: Long = 0

    //是否是投票事件
    fun isVoteAction(): Boolean {
        // This is an exact, case-sensitive match, so the default empty action makes both checks
        // return false.
        return action == VOTE_ACTION
    }

    //是否是创建事件
    fun isCreateAction(): Boolean {
        return action == CREATE_ACTION
    }
}
