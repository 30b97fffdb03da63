/*
 * Calendar card message content, with its template data mapped to and from the JSON field "data"
 * through Gson.
 */
package com.velberia.kim.calendar.message

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.calendar.model.TemplateData
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class KCalendarMessage(
    @SerializedName("data")
    val templateData: TemplateData
) : KIMCoreCustomizeMessage()
