/*
 * Gson-mapped reply to starting a voice-to-text task; its taskId is what getVoiceToTextTaskInfo
 * needs to read the result.
 */
package com.velberia.kim.message.ext.p.message.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VoiceToTextResult : Serializable{
    /**
     * 任务id
     */
    @SerializedName( value = "task_id")
    var taskId : String? = null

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
