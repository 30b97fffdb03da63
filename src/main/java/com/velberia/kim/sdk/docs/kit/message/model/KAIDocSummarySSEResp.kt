/*
 * Holds one decoded summary stream event: operation, text, task id, error message and an end flag,
 * all nullable with empty or false defaults.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import com.google.gson.annotations.SerializedName

class KAIDocSummarySSEResp{
    @SerializedName("operation")
    var operation:String? = ""

    @SerializedName("text")
    var text :String? = ""

    @SerializedName("task_id")
    var taskId :String? = ""

    @SerializedName("error_msg")
    var errorMsg :String? = ""

    @SerializedName("end")
    var end : Boolean? = false
}
