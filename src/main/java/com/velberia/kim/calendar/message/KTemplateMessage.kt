/*
 * Gson payload of a template message: a template_id with its TemplateData, defaulting to 0 and
 * null.
 */
package com.velberia.kim.calendar.message

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class KTemplateMessage(
    @SerializedName("template_id") var templateId: Long? = 0,
    @SerializedName("data") var data: TemplateData? = null,
) : KIMCoreCustomizeMessage()
