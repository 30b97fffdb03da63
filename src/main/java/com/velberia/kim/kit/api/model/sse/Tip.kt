/*
 * Adds a tips value, read from the "tips" key, to Item's message identity.
 */
package com.velberia.kim.kit.api.model.sse

import com.google.gson.annotations.SerializedName

class Tip(
    @SerializedName("tips")
    val tip: Int,
    chatId: Long,
    msgId: Long,
    taskId: String?,
) : Item(chatId, msgId, taskId)
