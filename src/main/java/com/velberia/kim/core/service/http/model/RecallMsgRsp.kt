/*
 * Response to a message recall, extending CommonResult. It adds the recalled message's id,
 * sequence, chat, sender, sender business uid, type and creation time. An ext block carries
 * recallinfo, which holds an operator id.
 */
package com.velberia.kim.core.service.http.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.service.http.CommonResult

class RecallMsgRsp : CommonResult() {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("seq")
    var seq: Long = 0

    @SerializedName("chatid")
    var chatid: Long = 0

    @SerializedName("sender")
    var sender: Long = 0

    @SerializedName("sender_biz_uid")
    var senderBizUid: String? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("ctime")
    var ctime: Long = 0

    /**
     * Null when the response has no ext object. The nested recallinfo can also be null, while its
     * operator defaults to 0.
     */
    @SerializedName("ext")
    var ext: Ext? = null

    class Ext {
        @SerializedName("recallinfo")
        private val recallinfo: Recall? = null
    }

    class Recall {
        @SerializedName("operator")
        private val operator: Long = 0
    }
}
