/*
 * Result of an update check, with update time, release type and note; when keys are missing,
 * updateTime is 0 and releaseType is 2.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WorkbenchUpdateResp : Serializable {
    @SerializedName("update_time")
    var updateTime: Long = 0

    @SerializedName("release_type")
    var releaseType: Int = 2

    @SerializedName("release_note")
    var releaseNote: String? = null
}
