/*
 * Gson-mapped reply to a robot add call, carrying the new webhook string and the robot and corp
 * ids.
 */
package com.velberia.kim.kit.group.robot.model.grouprobot

import com.google.gson.annotations.SerializedName

class AddRobotResp {
    @SerializedName("webhook")
    var webhook: String? = null

    @SerializedName("robotid")
    var robotId: Long? = 0

    @SerializedName("robot_corpid")
    var corpId: Long? = 0
}
