/*
 * Gson-mapped vote option with its text, item id, the ids of users who chose it, and a count.
 */
package com.velberia.kim.api.vote.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Selection : Serializable {

    @SerializedName("text")
    var text = ""

    @SerializedName("item_id")
    var item_id: String = ""

    @SerializedName("choosers")
    var choosers: MutableList<Long> = arrayListOf()

    @SerializedName("count")
    var count = 0

    /**
     * Equality and hash use only count, so options with different text but equal counts match, and
     * this also drives GroupVoteMsg.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Selection

        return count == other.count
    }

    override fun hashCode(): Int {
        return count
    }
}
