/*
 * Gson model pairing an operation string with TemplateMessage content; both stay null when absent
 * from the JSON.
 */
package com.velberia.kim.calendar.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.calendar.model.TemplateMessage

class CalendarOrderData(
    @SerializedName("operation")
    val operation: String? = null,

    @SerializedName("content")
    val content: TemplateMessage? = null)
