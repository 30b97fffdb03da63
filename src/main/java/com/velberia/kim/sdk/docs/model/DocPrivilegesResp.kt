/*
 * Gson model of document feature flags; each Boolean stays null when its key is missing, and
 * private setters stop outside code from changing it.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

class DocPrivilegesResp {
    /** 支持AirPage */
    @SerializedName("airpage_enable")
    var airpageEnable: Boolean? = null
        private set

    /** 支持多维表格 */
    @SerializedName("dbsheet_enable")
    var dbsheetEnable: Boolean? = null
        private set

    @SerializedName("processon_enable")
    var processonEnable: Boolean? = null
        private set

}
