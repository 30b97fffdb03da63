/*
 * Gson-mapped vote options: anonymity, a deadline that GroupVoteMsg reads as epoch seconds, and
 * whether several choices may be picked.
 */
package com.velberia.kim.api.vote.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Settings : Serializable {
    @SerializedName("cryptonym")
    var cryptonym: Boolean = false

    @SerializedName("deadline")
    var deadline: Long = 0

    @SerializedName("multi_select")
    var multiSelect: Boolean = false
}
