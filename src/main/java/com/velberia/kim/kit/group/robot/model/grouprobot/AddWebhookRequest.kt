/*
 * Gson request body for creating a webhook robot from a name, a description and a channel type
 * code.
 */
package com.velberia.kim.kit.group.robot.model.grouprobot

import com.google.gson.annotations.SerializedName

class AddWebhookRequest {
    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("name")
    var name: String? = null

    //webhook机器人渠道类型
    @SerializedName("type")
    var type: Int? = 0
}
