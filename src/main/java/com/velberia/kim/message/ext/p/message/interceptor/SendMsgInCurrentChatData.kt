/*
 * Gson fills text from the JSON key "text"; it stays null when that key is absent.
 */
package com.velberia.kim.message.ext.p.message.interceptor

import com.google.gson.annotations.SerializedName

/**
 *   wps://applink/sendMsgInCurrentChat?msg_type=0&content={"text":"发送的内容"}&chat_id=123
 *   content 中的 text 是要在当前会话发送的文本
 */
class SendMsgInCurrentChatData {
    @SerializedName("text")
    var text: String? = null
}
