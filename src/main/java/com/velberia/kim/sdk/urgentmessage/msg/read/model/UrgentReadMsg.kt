/*
 * Gson model of an urgent read notice: action, operator, urgent sender, urgent message id and
 * sequence, plus lists of finished and unfinished user ids.
 */
package com.velberia.kim.sdk.urgentmessage.msg.read.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class UrgentReadMsg(
    @SerializedName("action") val action: String,
    @SerializedName("operator") val operator: String,
    @SerializedName("urgent_sender") val urgentSender: String,
    @SerializedName("urgent_msg_id") val urgentMsgID: String,
    @SerializedName("finished") var finished: List<Long>?,
    @SerializedName("unfinished") var unfinished: List<Long>? = null,
    @SerializedName("urgent_msg_seq") val urgentMsgSeq: Long
) : KIMCoreCustomizeMessage() {

    /**
     * Only the action value urgent_read counts as urgent.
     */
    fun isUrgentAction() = action == "urgent_read"

    /**
     * Returns the finished ids as strings, or null when the list is null.
     */
    fun getFinishedStrList() = finished?.map { it.toString() } ?: null
}
