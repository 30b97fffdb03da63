/*
 * Gson-mapped record of a url, an icon and two flags, whose Kotlin names differ from the JSON keys
 * securityFlag and is_outside_at. Flags missing from the JSON stay false.
 */
package com.norvavio.woa.lib.wui.recognize

import com.google.gson.annotations.SerializedName

open class KHighlightData {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("securityFlag")
    var security: Boolean = false

    @SerializedName("is_outside_at")
    var outSide: Boolean = false
}
