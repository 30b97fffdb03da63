/*
 * Serializable streaming state of a message, with Gson field names such as task_id and status. It
 * can be built empty or from a KIMMsgStreaming model, whose integer status is mapped onto the
 * KIMCoreMsgStreamingStatus enum. copy gives a new instance with the same scalar values, and
 * customExtAttrs placed in its own HashMap when present.
 */
package com.velberia.kim.core.api

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.model.KIMMsgStreaming
import java.io.Serializable

class KIMCoreMessageStreaming : Serializable {

    @SerializedName("task_id")
    var taskId: String? = ""

    @SerializedName("status")
    var streamingStatus: KIMCoreMsgStreamingStatus = KIMCoreMsgStreamingStatus.STREAMING_STATUS_UNKNOWN_UNSPECIFIED

    @SerializedName("target_user_list")
    var targetUserList: ArrayList<Long> = arrayListOf()

    @SerializedName("custom_ext_attrs")
    var customExtAttrs: HashMap<String, String>? = null

    @SerializedName("timeout")
    var timeout: Long = 0L

    constructor() {}
    constructor(streaming: KIMMsgStreaming) {
        taskId = streaming.taskId
        timeout = streaming.timeout
        // A null target list from the model becomes an empty list; otherwise its elements go into
        // a new ArrayList.
        targetUserList = ArrayList(streaming.targetUserList ?: arrayListOf())

        // The raw int is matched against each enum value. For example, 2 maps to
        // STREAMING_STATUS_IN_FINISHED, 4 to STREAMING_STATUS_IN_INIT, and any value not listed,
        // such as 7, falls back to STREAMING_STATUS_UNKNOWN_UNSPECIFIED.
        streamingStatus = when (streaming.streamingStatus) {
            KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_ERROR.value -> KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_ERROR
            KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_PROGRESS.value -> KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_PROGRESS
            KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_FINISHED.value -> KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_FINISHED
            KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_INIT.value -> KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_INIT
            else -> KIMCoreMsgStreamingStatus.STREAMING_STATUS_UNKNOWN_UNSPECIFIED
        }
    }

    fun copy(): KIMCoreMessageStreaming {
        val cMCoreMessageStreaming = KIMCoreMessageStreaming()
        cMCoreMessageStreaming.streamingStatus = streamingStatus
        cMCoreMessageStreaming.taskId = taskId
        cMCoreMessageStreaming.timeout = timeout
        cMCoreMessageStreaming.targetUserList = targetUserList
        // A null customExtAttrs stays null in the copy; a non-null one is copied into a fresh
        // HashMap.
        customExtAttrs?.let { cMCoreMessageStreaming.customExtAttrs = HashMap(it) }
        return cMCoreMessageStreaming
    }

    enum class KIMCoreMsgStreamingStatus(var value: Int) {
        STREAMING_STATUS_UNKNOWN_UNSPECIFIED(0),//默认值
        STREAMING_STATUS_IN_PROGRESS(1),//流开始
        STREAMING_STATUS_IN_FINISHED(2),//流结束
        STREAMING_STATUS_IN_ERROR(3),//流异常
        STREAMING_STATUS_IN_INIT(4)//流开始初始化
    }
}
