package com.velberia.kim.calendar.message

import com.google.gson.annotations.SerializedName

/**
 * One row of a calendar template's body: type 0 is the time, type 1 the location; older bodies
 * carry only the localized key.
 */
class TemplateDataItem {
    @SerializedName("type")
    var type: Int? = null

    @SerializedName("key")
    var key: String? = null

    @SerializedName("value")
    var value: String? = null
}
