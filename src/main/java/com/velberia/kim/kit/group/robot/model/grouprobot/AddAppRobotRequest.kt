/*
 * Gson request body that adds an app robot, given its robot id and a creation mode code.
 */
package com.velberia.kim.kit.group.robot.model.grouprobot

import com.google.gson.annotations.SerializedName

class AddAppRobotRequest {
    //该应用机器人的id
    @SerializedName("robotid")
    var robotId = 0L

    //创建模式
    @SerializedName("type")
    var type: Int? = 0
}
