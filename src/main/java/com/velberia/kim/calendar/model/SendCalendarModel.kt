/*
 * Gson model in which msgType (JSON "type") is mutable, content is required, and localId maps to
 * "cid".
 */
package com.velberia.kim.calendar.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.calendar.model.TemplateMessage

class SendCalendarModel(
    @SerializedName("type")
    var msgType: Int = 0,

    @SerializedName("content")
    val content: TemplateMessage,

    @SerializedName("cid")
    val localId: String? = null
)
