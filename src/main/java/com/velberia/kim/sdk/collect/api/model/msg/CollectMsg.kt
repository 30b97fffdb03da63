/*
 * Gson model of one collected message, used by the message list reply and embedded under msg in
 * StickResp and StickDetailResp.
 */
package com.velberia.kim.sdk.collect.api.model.msg

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.JsonObj2StringAdapter

class CollectMsg {
    /**
     * Keys absent from the JSON keep these Kotlin defaults: 0 for numbers and null for strings.
     */
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("sender")
    var sender: Long = 0//发送人

    @SerializedName("seq")
    var seq: Long = 0

    @SerializedName("ctime")
    var ctime: Long = 0

    @SerializedName("chatid")
    var chatId: Long = 0

    @SerializedName("type")
    var type = 0

    /**
     * The content, favorite and ext fields are read through JsonObj2StringAdapter into String
     * fields, so callers that need their inner values must parse them themselves.
     */
    @SerializedName("content")
    @JsonAdapter(JsonObj2StringAdapter::class)
    var contentStr: String? = null
    @SerializedName("cid")
    var localId: String? = null
    @SerializedName("favorite")
    @JsonAdapter(JsonObj2StringAdapter::class)
    var favoriteExt: String? = null// 收藏扩展信息，
    @SerializedName("ext")
    @JsonAdapter(JsonObj2StringAdapter::class)
    var msgExt: String? = null// 原消息扩展信息

    @SerializedName("visibility")
    var visibility = 0 // 消息可见性
    @SerializedName("process_status")
    var processStatus : String? = null // 消息状态

    @SerializedName("pos")
    var pos: Long = 0 //消息位置

    /**
     * Prints id, sender, seq, ctime, chatId, type, content, localId, favorite and pos; ext,
     * visibility and process_status do not appear in the output.
     */
    override fun toString(): String {
        return "Msg{" +
                "id=" + id +
                ", sender=" + sender +
                ", seq=" + seq +
                ", ctime=" + ctime +
                ", chatId=" + chatId +
                ", type=" + type +
                ", content='" + contentStr + '\'' +
                ", localId='" + localId + '\'' +
                ", favorite=" + favoriteExt +
                ", pos=" + pos +
                '}'
    }
}
