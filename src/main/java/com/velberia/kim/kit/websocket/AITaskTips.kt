/*
 * Holds an AI task reminder pushed over the websocket, carrying a numeric tips value and task,
 * chat and message ids. instance decodes the raw frame in two steps. It first reads a CmdWrapper
 * envelope, then parses the envelope's data string into this class, but only when the envelope's
 * target is the AI task tips target. Equality and hashing use all four fields, so two decoded
 * reminders match only when every field matches.
 */
package com.velberia.kim.kit.websocket

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil
import java.io.Serializable

class AITaskTips : Serializable {
    @SerializedName("tips")
    var tips = 0

    @SerializedName("task_id")
    var taskId: String? = ""

    @SerializedName("chat_id")
    var chatId: String? = ""

    @SerializedName("msg_id")
    var msgId: String? = ""

    companion object {
        @JvmStatic
        fun instance(data: String?): AITaskTips? {
            val cmdWrapper = WJsonUtil.fromJson(data, CmdWrapper::class.java)
            if (cmdWrapper.isAITaskTips()) {
                return WJsonUtil.fromJson(cmdWrapper.data, AITaskTips::class.java)
            }
            // Any other target yields null, so callers can pass every frame here and keep only AI
            // task reminders.
            return null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AITaskTips

        if (taskId != other.taskId) return false
        if (tips != other.tips) return false
        if (chatId != other.chatId) return false
        if (msgId != other.msgId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = taskId?.hashCode() ?: 0
        result = 31 * result + tips
        result = 31 * result + (chatId?.hashCode() ?: 0)
        result = 31 * result + (msgId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AiTaskTips(taskId=$taskId, tips=$tips, chatId=$chatId, msgId=$msgId)"
    }
}
