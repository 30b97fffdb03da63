/*
 * Extends the base forward result with the list of messages a batch forward produced. Failures
 * still arrive through the inherited failed block, so one response can hold both successes and
 * failures.
 */
package com.velberia.kim.core.service.http.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter
import java.io.Serializable

class ForwardBatchResult : BaseForwardResult() {
    @SerializedName("msgs")
    private val msgs: List<MsgsBean>? = null

    /**
     * Each entry describes one forwarded message: its id, sequence, chat, sender, type, creation
     * time and content.
     */
    class MsgsBean : Serializable {
        @SerializedName("id")
        private val id: Long = 0

        @SerializedName("seq")
        private val seq: Long = 0

        @SerializedName("chatid")
        private val chatid: Long = 0

        @SerializedName("sender")
        private val sender: Long = 0

        @SerializedName("type")
        private val type: Int = 0

        @SerializedName("ctime")
        private val ctime: Long = 0

        /**
         * content is read through JsonObj2StringAdapter rather than Gson's default String
         * handling, so a non-string JSON value here depends on that adapter.
         */
        @JsonAdapter(JsonObj2StringAdapter::class)
        @SerializedName("content")
        private val content: String? = null
    }
}
