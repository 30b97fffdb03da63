/*
 * Wraps a template id and its data as the top-level template message read from JSON; the no-arg
 * form sets templateId to 0 and data to null.
 */
package com.velberia.kim.api.calendar.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TemplateMessage constructor(
    @SerializedName("template_id")
    val templateId: Long? = null,
    @SerializedName("data")
    val data: TemplateData? = null
) : Serializable {
    constructor() : this(0, null)
}
