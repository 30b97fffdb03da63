/*
 * Holds one page of pulled messages, the position and sequence to send with the next pull, and a
 * separate unreads list.
 */
package com.velberia.kim.message.ext.p.message.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.RspMsg

class MessageRsp {
    /*下一次拉消息需要带的拉取位置*/
    @SerializedName("next_pos")
    val nextPos: Long = 0

    @SerializedName("next_seq")
    var nextSeq: Long = 0

    @SerializedName("msgs")
    var msgs: List<RspMsg>? = null

    //发送人未查看列表
    @SerializedName("unreads")
    var unreads: List<RspMsg>? = null

    private var mId: Long = 0
}
