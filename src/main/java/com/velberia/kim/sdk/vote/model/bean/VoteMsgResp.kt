/*
 * Gson model of the server's reply to the create, resend and vote calls. It carries the message's
 * chat, ids, position, sequence, sender, type, status and visibility.
 */
package com.velberia.kim.sdk.vote.model.bean

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter

/**
 * 投票消息返回对象
 */
class VoteMsgResp {
    @SerializedName("chatid")
    var chatId: Long = 0L

    @SerializedName("ctime")
    var ctime: Long = 0L

    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("pos")
    var pos: Long = 0L

    @SerializedName("cid")
    var localId: String? = null

    @SerializedName("seq")
    var seq: Long = 0L

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("sender")
    var sender: Long = 0L

    @SerializedName("process_status")
    var processStatus: String? = null

    /**
     * The named adapter fills this String from the content JSON. Gson sets fields by reflection,
     * so it can still write this field despite the private setter, while callers can read it but
     * not replace it.
     */
    @JsonAdapter(JsonObj2StringAdapter::class)
    @SerializedName("content")
    var contentStr: String? = null
        private set

    @SerializedName("visibility")
    var visibility: Int = 0
}
