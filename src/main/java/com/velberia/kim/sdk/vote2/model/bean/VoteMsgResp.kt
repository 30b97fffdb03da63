/*
 * Gson-mapped response for a sent vote message, holding server-side ids, sequence, position,
 * creation time, type and visibility along with the cid.
 */
package com.velberia.kim.sdk.vote2.model.bean

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter

class VoteMsgResp {
    @SerializedName("id")
    var id = 0L

    @SerializedName("chatid")
    var chatId = 0L

    @SerializedName("sender")
    var sender = 0L

    @SerializedName("seq")
    var seq = 0L

    @SerializedName("pos")
    var pos = 0L

    @SerializedName("ctime")
    var ctime = 0L

    @SerializedName("type")
    var type = 0

    @SerializedName("cid")
    var localId: String? = null

    /**
     * The adapter keeps the content JSON object as a raw string. Its setter is private, so outside
     * this class only Gson fills it, and callers must parse the string themselves.
     */
    @SerializedName("content")
    @JsonAdapter(JsonObj2StringAdapter::class)
    var contentStr: String? = null
        private set

    @SerializedName("process_status")
    var processStatus: String? = null

    @SerializedName("visibility")
    var visibility = 0
}
