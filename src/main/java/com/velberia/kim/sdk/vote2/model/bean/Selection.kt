/*
 * Serializable vote option holding its id, text, vote count and the ids of the users who picked
 * it.
 */
package com.velberia.kim.sdk.vote2.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Selection : Serializable {
    @SerializedName("count")
    var count: Int = 0

    @SerializedName("item_id")
    var item_id: String = ""

    @SerializedName("text")
    var text: String = ""

    @SerializedName("choosers")
    var choosers: MutableList<Long> = ArrayList()

    /**
     * Equality and hash use count alone, so options that differ in id, text or choosers but share
     * a count are equal, which affects KVote2Message.equals.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is Selection) return false
        if(count != other.count) return false
        return true
    }

    override fun hashCode(): Int {
        var result = count
        return result
    }
}
