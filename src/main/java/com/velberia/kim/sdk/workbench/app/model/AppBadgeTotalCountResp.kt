/*
 * A serializable Gson response holding a workbench-wide notification count and its sequence. Both
 * fields stay null when the JSON omits them.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 工作台全部应用信息
 */
class AppBadgeTotalCountResp : Serializable {
    @SerializedName("sequence")
    var sequence: String? = null

    @SerializedName("notification_count")
    var notificationCount: Long? = null
}
