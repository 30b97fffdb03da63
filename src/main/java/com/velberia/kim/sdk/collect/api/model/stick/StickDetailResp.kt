/*
 * Gson model of one stick detail: its id, chat id, operator, ctime and the full CollectMsg.
 * Numeric fields default to 0 but become null when the JSON holds an explicit null.
 */
package com.velberia.kim.sdk.collect.api.model.stick

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.collect.api.model.msg.CollectMsg

class StickDetailResp {
    @SerializedName("id")
    var id : Long? = 0
    @SerializedName("chatid")
    var chatId : Long? = 0
    @SerializedName("operator")
    var operator : Long? = 0
    @SerializedName("ctime")
    var ctime : Long? = 0
    @SerializedName("msg")
    var msg : CollectMsg? = null
}
