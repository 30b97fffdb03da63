/*
 * Gson-mapped badge payload giving one app's id, its notification count and a sequence string. All
 * fields are nullable.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName

class BadgeOpData {
    @SerializedName("app_id")
    var appId: String? = null

    @SerializedName("notification_count")
    var notificationCount: Long? = null

    @SerializedName("sequence")
    var sequence: String? = null
}
