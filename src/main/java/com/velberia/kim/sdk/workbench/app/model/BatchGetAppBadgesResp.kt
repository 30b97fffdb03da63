/*
 * Serializable Gson result for one app's badge count, carrying its app id, notification count and
 * sequence. Any field missing from the JSON stays null.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 批量获取应用的数量返回结果
 */
class BatchGetAppBadgesResp : Serializable {
    @SerializedName("sequence")
    var sequence: String? = null

    @SerializedName("app_id")
    var appId: String? = null

    @SerializedName("notification_count")
    var notificationCount: Long? = null
}
