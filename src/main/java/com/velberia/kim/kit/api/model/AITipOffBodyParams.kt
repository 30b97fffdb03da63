/*
 * Gson request body pairing a numeric label and a chat id with a list of message ids.
 */
package com.velberia.kim.kit.api.model

import com.google.gson.annotations.SerializedName

data class AITipOffBodyParams(
    @SerializedName("label") val label: Int,
    @SerializedName("chat_id") val chatId: Long,
    @SerializedName("messageids") val messageIds: List<Long>,
    @SerializedName("messages") val messages: List<AITipOffBodyParamsMessage>? = null
)
