/*
 * Describes the envelope shared by websocket commands: a type code, a corp id, a target string
 * that routes the command, and a payload. The payload is kept as a string so it can be decoded a
 * second time into a class that depends on the target.
 */
package com.velberia.kim.kit.websocket

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter

data class CmdWrapper(
    @SerializedName("type") val type: Int,
    @SerializedName("corpid") val corpId: Int,
    @SerializedName("target") val target: String,
    @JsonAdapter(JsonObj2StringAdapter::class)
    @SerializedName("data") val data: String
) {
    companion object {
        const val TARGET_CHAT = "chat"
        const val TARGET_CONNECTION = "connection"
        const val TARGET_USER_STATUS_CHANGE = "user_status_change"
        const val TARGET_ONLINE_STATUS_CHANGE = "online_status_change"
        const val TARGET_UPDATE_EXTERNAL_LABELS = "update_external_labels"
        const val TARGET_UPDATE_CHATS_LABELS = "update_chats_labels"

        // AI模型任务提醒
        const val TARGET_AI_TASK_TIPS = "ai_task_tips"
        const val TARGET_CHAT_PRIVILEGES = "chat_privileges"
    }

    fun isTarget(target: String) = target == this.target

    fun isConnection() = TARGET_CONNECTION == target

    fun isAITaskTips() = TARGET_AI_TASK_TIPS == target
}
