/*
 * Gson model of one stick entry, as listed by SticksResp, with chat, message, operator, time and
 * file ids plus the embedded CollectMsg. A missing numeric key keeps 0 while an explicit JSON null
 * sets the field to null, so readers must handle both cases.
 */
package com.velberia.kim.sdk.collect.api.model.stick

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.collect.api.model.msg.CollectMsg

class StickResp {
    @SerializedName("id")
    var id : Long? = 0
    @SerializedName("chatid")
    var chatId : Long? = 0
    @SerializedName("msg_id")
    var msgId : Long? = 0
    @SerializedName("operator")
    var operator : Long? = 0
    @SerializedName("ctime")
    var ctime : Long? = 0
    @SerializedName("fileid")
    var fileId : Long? = 0
    @SerializedName("msg")
    var msg : CollectMsg? = null
}
