/*
 * Gson model of a robot detail reply. The scalar fields give identity and state: robot, chat,
 * owner and creator ids, type, enabled and status codes, and the deleted and privileged flags.
 * Nested objects carry chat membership (ChatBotInfoResp), the detail block (Info) and access
 * limits (SecurityConfig). Missing keys leave nested objects null and numbers at 0 or false.
 */
package com.velberia.kim.kit.group.robot.model.grouprobot

import com.google.gson.annotations.SerializedName

class RobotInfoResp {
    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("callback")
    var callback: Callback? = null

    @SerializedName("chat_bot_info")
    var chatBotInfo: ChatBotInfoResp? = null

    @SerializedName("creator")
    var creator: String? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("info")
    var info: Info? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("owner")
    var owner: String? = null

    /**
     * The JSON key is camel-case securityConfig, unlike the snake_case keys around it, and must
     * match the server exactly.
     */
    @SerializedName("securityConfig")
    var securityConfig: SecurityConfig? = null

    //机器人id
    @SerializedName("robotid")
    var robotId: Long? = 0L

    //群聊id
    @SerializedName("chatid")
    var chatId: Long? = 0L

    //当前机器人所有人id
    @SerializedName("owner_user_id")
    var ownerId: Long? = 0L

    //当机人创建者id
    @SerializedName("creator_id")
    var creatorId: Long? = 0L

    @SerializedName("type")
    var type: Int? = 0

    /**
     * An Int code here, unlike the Boolean flags below.
     */
    @SerializedName("enabled")
    var enabled: Int? = 0

    @SerializedName("robot_status")
    var robotStatus: Int? = 0

    @SerializedName("privileged")
    var privileged: Boolean? = false

    //deleted为true表示机器人已删除
    @SerializedName("deleted")
    var deleted: Boolean? = false

    @SerializedName("partner_app")
    var partnerApp: Boolean? = false
}
