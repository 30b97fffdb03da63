/*
 * Request body for creating or resending a vote. The repository fills content, msgType and
 * localId, and localId is serialized under the key cid.
 */
package com.velberia.kim.sdk.vote.model.bean

import com.google.gson.annotations.SerializedName

class SendVoteMsgReq {
    @SerializedName("content")
    var content: CreateVoteBean? = null

    @SerializedName("ext")
    var ext: MentionExt? = null

    @SerializedName("cid")
    var localId: String? = null

    @SerializedName("type")
    var msgType: Int = 0

    class MentionExt {
        @SerializedName("mention")
        var mention: List<Long>? = null
    }
}
