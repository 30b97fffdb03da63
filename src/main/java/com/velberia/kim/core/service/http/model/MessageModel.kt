/*
 * Request body for recalling a message. Every instance serializes action as the fixed value
 * recall.
 */
package com.velberia.kim.core.service.http.model

import com.google.gson.annotations.SerializedName

class MessageModel {
    class RecallMsgReq {
        @SerializedName("action")
        private val action: String = "recall"

        companion object
    }
}
