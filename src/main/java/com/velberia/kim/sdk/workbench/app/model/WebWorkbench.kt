/*
 * Settings for the web workbench: its mobile and PC links, plus the on flag, which stays false
 * when the key is absent.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WebWorkbench : Serializable {
    @SerializedName("mobile_link")
    var mobileLink: String? = null

    @SerializedName("pc_link")
    var pcLink: String? = null

    @SerializedName("on")
    var on = false
}
