/*
 * Carries one chat id, written under the JSON key chat_id.
 */
package com.velberia.kim.sdk.docs.model.request

import com.google.gson.annotations.SerializedName

data class DocsMarkAllDocMessageProcessedReq(
    @SerializedName("chat_id")
    val chatId: Long,
)
