/*
 * Gson request body for creating a duty robot: name, description, reminder message and type code.
 */
package com.velberia.kim.kit.group.robot.model.grouprobot

import com.google.gson.annotations.SerializedName

class DutyRobotRequest {
    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("remind_msg")
    var remindMsg: String? = null

    @SerializedName("type")
    var type: Int? = 0

    /**
     * Reply shape for this call, keeping only the returned robot id.
     */
    class Result {
        @SerializedName("robotid")
        var id: Long? = 0
    }
}
