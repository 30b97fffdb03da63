/*
 * Request for sending a new vote message, pairing a cid string with the vote to create.
 */
package com.velberia.kim.sdk.vote2.model.bean

import com.google.gson.annotations.SerializedName

class SendVoteMsgReq  {
    @SerializedName("cid")
    var localId:String? = null

    @SerializedName("content")
    var content:CreateVoteBean? = null
}
