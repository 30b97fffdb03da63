/*
 * One key/value row of a template body, tagged by a type; the companion holds the two known type
 * codes, time and location.
 */
package com.velberia.kim.api.calendar.model

import com.google.gson.annotations.SerializedName

class TemplateDataItem(
    @SerializedName("type") var type: Int? = null,
    @SerializedName("key") var key: String? = null,
    @SerializedName("value") var value: String? = null
) {
    companion object {
        const val TYPE_TIME = 0
        const val TYPE_LOCATION = 1
    }
}
