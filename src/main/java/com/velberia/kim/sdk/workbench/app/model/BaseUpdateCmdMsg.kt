package com.velberia.kim.sdk.workbench.app.model

import com.google.gson.annotations.SerializedName

/**
 * 推送变更消息
 */
open class BaseUpdateCmdMsg {
    /**
     * 所有类型
     */
    @SerializedName("type")
    var type = 0

    /**
     * app_badge_update	应用内任务数变更通知
     * workbench_badge_update	工作台红点变更通知
     */
    @SerializedName("target")
    var target: String? = null
}
