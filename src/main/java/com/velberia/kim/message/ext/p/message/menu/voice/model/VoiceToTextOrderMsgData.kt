/*
 * Holds the Gson-mapped result of a voice-to-text request for one message, pairing the operation
 * outcome with the text, task id, and the chat and message ids.
 */
package com.velberia.kim.message.ext.p.message.menu.voice.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * <p>
 * 语音转文本消息
 */
class VoiceToTextOrderMsgData {
    @SerializedName("operation")
    var operation: String? = null
    @SerializedName("text")
    var text: String? = null
    @SerializedName("task_id")
    var taskId: String? = null
    @SerializedName("chatid")
    var chatid: Long? = 0L
    @SerializedName("msgid")
    var msgid: Long? = 0L

    companion object{
        const val OPERATION_FAIL = "fail"
        const val OPERATION_SUCCESS = "success"
    }

    /**
     * This check is null-safe: a null operation or any value other than OPERATION_SUCCESS,
     * including OPERATION_FAIL, yields false.
     */
    fun isOperationSuccess() : Boolean {
        return TextUtils.equals(operation, OPERATION_SUCCESS)
    }
}
