/*
 * Gson model that identifies one message by its chat id, its message id and an optional task id.
 */
package com.velberia.kim.kit.api.model.sse

import com.google.gson.annotations.SerializedName

open class Item(
    @SerializedName("chat_id")
    val chatId: Long,
    @SerializedName("msg_id")
    val msgId: Long,
    @SerializedName("task_id")
    val taskId: String?
)
