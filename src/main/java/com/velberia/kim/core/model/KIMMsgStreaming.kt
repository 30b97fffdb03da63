/*
 * Copies the streaming status, task id, timeout and target user list of a MsgStreamingResp into a
 * Serializable model. Gson reads and writes it under snake_case keys.
 */
package com.velberia.kim.core.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.service.model.MsgStreamingResp

import java.io.Serializable

/**
 *
 * @property streamingStatus 媒资流/流式消息传输状态
 * @property taskId          媒资流/流式消息传输关联id
 * @property timeout         媒资流传输超时时间
 * @property targetUserList  目标用户列表
 */
class KIMMsgStreaming(status: MsgStreamingResp) : Serializable {

    /**
     * 流式传输状态
     */
    @SerializedName("status")
    var streamingStatus: Int


    /**
     * 任务id
     */
    @SerializedName("task_id")
    var taskId: String

    /**
     * 超时时间
     */
    @SerializedName("timeout")
    var timeout: Long

    /**
     * 目标用户列表
     */
    @SerializedName("target_user_list")
    var targetUserList: List<Long> = mutableListOf<Long>()

    init {
        // A null taskId becomes an empty string, so taskId is never null after construction.
        this.taskId = status.taskId ?: ""
        this.timeout = status.timeout
        this.streamingStatus = status.streamingStatus
        this.targetUserList = status.targetUserList
    }
}
