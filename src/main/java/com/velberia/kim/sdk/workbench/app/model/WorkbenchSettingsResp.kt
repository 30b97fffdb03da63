/*
 * Settings response that pairs the web workbench settings with the custom workbench settings;
 * either one may be null.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WorkbenchSettingsResp : Serializable {
    @SerializedName("web_workbench")
    var webWorkbench: WebWorkbench? = null

    @SerializedName("custom_workbench")
    var customWorkbench: CustomWorkbench? = null
}
