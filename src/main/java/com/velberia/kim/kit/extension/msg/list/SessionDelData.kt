/*
 * Gson-mapped description of a session removal event, made of operation, device id, reason and
 * scene strings.
 */
package com.velberia.kim.kit.extension.msg.list

import com.google.gson.annotations.SerializedName

data class SessionDelData(
    @SerializedName("operation") val operation: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("reason") val reason: String,
    @SerializedName("scene") val scene: String,
) {


    // {"device_id":"...","operation":"kicked","reason":"device_login_limited","scene":"sign_in"}

    val isKicked: Boolean
        get() {
            // Exact, case-sensitive comparison with OP_KICKED; any other operation, including a
            // differently cased "Kicked", yields false.
            return OP_KICKED == operation
        }

    companion object {

        // 设备登录限制
        const val KICK_REASON_DEVICE_LOGIN_LIMITED = "device_login_limited"

        const val OP_KICKED = "kicked"

    }


}
