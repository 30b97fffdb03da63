/*
 * Gson model of highlight defaults; the no-argument constructor keeps both flags false when their
 * keys are absent.
 */
package com.velberia.kim.sdk.urgentmessage.ui.create

import com.google.gson.annotations.SerializedName

class KHighlightDefaultData {
    @SerializedName("url")
    var url: String? = null
    @SerializedName("icon")
    var icon: String? = null
    @SerializedName("is_outside_at")
    var outSide:Boolean = false
    @SerializedName("securityFlag")
    var security:Boolean = false
}
