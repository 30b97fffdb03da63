/*
 * Holds one server-sent event payload as Gson maps it: the event name, the task id, an optional
 * content chunk with its type, whether the chunk is full, the target field, a streaming status
 * code and any attached actions.
 */
package com.velberia.kim.kit.api.model.sse

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.KIMCoreMessageStreaming
import com.velberia.kim.kit.ui.message.aimsg.KAiExtAttrsActionResp

/**
 * KIM SSE 消息回包
 */
class KSSEStreamResp {
    @SerializedName("content")
    var content: SSERspContent? = null

    @SerializedName("event")
    var event: String? = ""

    @SerializedName("task_id")
    var taskId: String? = ""

    @SerializedName("is_full")
    var isFull: Boolean? = false

    @SerializedName("field")
    var field: String? = ""

    /**
     * Starts at the core module's unspecified streaming status.
     */
    @SerializedName("status")
    var status: Int? = KIMCoreMessageStreaming.KIMCoreMsgStreamingStatus.STREAMING_STATUS_UNKNOWN_UNSPECIFIED.value

    @SerializedName("actions")
    var actions: List<KAiExtAttrsActionResp>? = emptyList()

    data class SSERspContent(
        @SerializedName("type")
        val type: String?,
        @SerializedName("content")
        val content: String?
    )
}
