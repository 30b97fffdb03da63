/*
 * Holds the template's app version and display mode; displayMode keeps its default of 1 when the
 * JSON has no display_mode key.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TemplateConfig : Serializable {
    @SerializedName("app_version")
    var appVersion: String? = null

    @SerializedName("display_mode")
    var displayMode: Int? = 1
}
