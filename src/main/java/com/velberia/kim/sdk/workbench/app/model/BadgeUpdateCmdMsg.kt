/*
 * A pushed badge message whose data carries the badge payload. The companion constants name the
 * target values for an app badge change and a workbench tab badge change.
 */
package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName

class BadgeUpdateCmdMsg : BaseUpdateCmdMsg() {

    @SerializedName("data")
    var data: BadgeOpData? = null

    companion object {
        const val TARGET_APP_BADGE_UPDATE = "app_badge_update"
        const val TARGET_TAB_BADGE_UPDATE = "workbench_badge_update"
    }
}
