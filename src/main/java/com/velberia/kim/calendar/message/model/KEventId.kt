/*
 * Gson model holding a single nullable event_id, which is null when absent.
 */
package com.velberia.kim.calendar.message.model

import com.google.gson.annotations.SerializedName

class KEventId(
    @SerializedName("event_id")
    val eventId: Long? = null
)
