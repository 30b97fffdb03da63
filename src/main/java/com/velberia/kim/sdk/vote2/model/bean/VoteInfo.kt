/*
 * Serializable count and chooser id list, stored as vote_info in KVote2Message.
 */
package com.velberia.kim.sdk.vote2.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VoteInfo: Serializable{
    @SerializedName("count")
    var count = 0

    @SerializedName("choosers")
    var choosers:List<Long> = ArrayList()
}
