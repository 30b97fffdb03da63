/*
 * Gson-mapped result of polling a voice-to-text task; status follows VoiceToTextStatus, and a
 * reply lacking status keeps the default 0, which equals FINISH.
 */
package com.velberia.kim.message.ext.p.message.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetVoiceToTextInfoResult : Serializable{


    /**
     * 内容
     */
    @SerializedName("text")
    var text: String? = null


    /**
     * 0-完成,1-进行中,2-失败
     */
    @VoiceToTextStatus
    @SerializedName("status")
    var status: Int? = 0


    /**
     * 聊天id
     */
    @SerializedName( value = "chatid")
    var chatid: Long? = 0L


    /**
     * 消息id
     */
    @SerializedName( value = "msgid")
    var msgid: Long? = 0L

}
