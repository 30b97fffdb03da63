/*
 * Vote settings used by KVote2Message, which compares the deadline with the current epoch seconds.
 */
package com.velberia.kim.sdk.vote2.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Settings :Serializable{
    @SerializedName("deadline")
    var deadline: Long = 0L

    @SerializedName("multi_select")
    var multiSelect = false

    @SerializedName("cryptonym")
    var cryptonym = false
}
