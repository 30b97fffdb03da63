/*
 * Gson model of a robot's standing in a chat: role, type, status and its relation to the logged-in
 * user.
 */
package com.velberia.kim.kit.group.robot.model.grouprobot

import com.google.gson.annotations.SerializedName

class ChatBotInfoResp {
    /**
     * Filled from the JSON key "deleted"; if that key is absent, the empty-string default stays.
     */
    @SerializedName("deleted")
    var role: String? = ""

    @SerializedName("type")
    var type: Int? = 0

    @SerializedName("status")
    var status: Int? = 0

    //与当前登录人的关系： chat -在群聊中  apply - 申请中  deleted - 非群聊人员
    @SerializedName("relation")
    var relation: String? = ""
}
