package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * 添加机器人
 */
class AddRobotResp {
    /**
     * 机器人的webhook
     */
    @SerializedName("webhook")
    var webhook: String? = null

    /**
     * 机器人的机器人id
     */
    @SerializedName("robotid")
    var robotId: Long? = 0L

    /**
     * 机器人的企业id
     */
    @SerializedName("robot_corpid")
    var corpId: Long? = 0L
}
