/*
 * Copies a proto Streaming into a serializable model with task id, target user list, timeout and
 * status. A null task id becomes an empty string and a null target list becomes an empty list.
 * Status is kept as the raw enum number.
 */
package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.proto.kim.msg.v3.Streaming
import java.io.Serializable

class MsgStreamingResp(streaming: Streaming) : Serializable {
    // 任务ID
    @SerializedName("task_id")
    val taskId: String = streaming.taskId?: ""

    //发送给的用户
    @SerializedName("target_user_list")
    val targetUserList: List<Long> = streaming.targetUserListList?: ArrayList()

    //该条消息的超时时间
    @SerializedName("timeout")
    val timeout: Long = streaming.timeout

    // 整个 streaming 请求的状态
    @SerializedName("status")
    val streamingStatus: Int = streaming.statusValue

    /**
     * Prints all four fields for logging.
     */
    override fun toString(): String {
        return "MsgStreaming{" +
                "taskId='" + taskId + '\''.toString() +
                ", timeout=" + timeout +
                ", streamingStatus=" + streamingStatus +
                ", targetUserList=" + targetUserList +
                '}'.toString()
    }
}
