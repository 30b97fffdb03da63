/*
 * Wraps the list of urgent events found under the JSON key "popup_remind_list".
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent.bean

import com.google.gson.annotations.SerializedName

data class UrgentEventResp(
    @SerializedName("popup_remind_list")
    var urgentRemindList: List<UrgentEvent>? = null
)
