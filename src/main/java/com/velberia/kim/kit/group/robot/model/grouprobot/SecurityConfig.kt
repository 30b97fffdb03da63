/*
 * Gson model of a robot's access limits: allowed IPs, keywords, a secret key and a remove_auth
 * code, tied to a robot id. RobotInfoResp reads it, and UpdateWebhookRequest sends it.
 */
package com.velberia.kim.kit.group.robot.model.grouprobot

import com.google.gson.annotations.SerializedName

class SecurityConfig {
    /**
     * The singular JSON key "ip" maps to a list of addresses.
     */
    @SerializedName("ip")
    var ips: List<String>? = null

    @SerializedName("keyword")
    var keywords: List<String>? = null

    @SerializedName("secret_key")
    var secretKey: String? = null

    @SerializedName("robotid")
    var robotId: Long? = 0

    @SerializedName("remove_auth")
    var removeAuth: Int? = 0
}
