package com.velberia.kim.message.ext.p.message.interceptor

import com.google.gson.annotations.SerializedName

/**
 *   wps://applink/sendMsg?msg_type=0&content={"text":"发送的内容","auto_send":"1"}&chat_id=123
 *   [参数]：
 *   chat_id     消息发送群号
 *   msg_type    消息类型
 *               0: 表示普通消息
 *   content     消息中的详细内容
 *   text        要发送的文本信息
 *   auto_send   1:表示要发送消息,除此已外为不发送
 */
class SendMsgData {
    @SerializedName("text")
    var text: String? = null

    /**
     * auto_send is kept as a string. Only a value that parses to 1 lets sendMsg send the message.
     */
    @SerializedName("auto_send")
    var autoSend: String? = null
}
