/*
 * Gson model pairing a template_id with a nested data object that carries event_id.
 */
package com.velberia.kim.calendar.message.model

import com.google.gson.annotations.SerializedName

class KCalendarVerify(
    @SerializedName("template_id")
    val templateId: Long? = null,

    @SerializedName("data")
    val data: KEventId? = null
)
