/*
 * Gson model of a collected-message reply: a next_seq value plus a nullable list of CollectMsg
 * entries.
 */
package com.velberia.kim.sdk.collect.api.model.msg

import com.google.gson.annotations.SerializedName

class CollectMessageRsp {
    @SerializedName("next_seq")
    var nextSeq: Long = 0

    @SerializedName("msgs")
    var msgs: List<CollectMsg>? = null
}
