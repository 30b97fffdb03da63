/*
 * Gson request body for editing a webhook robot: name, description, callback, security limits and
 * the enabled code.
 */
package com.velberia.kim.kit.group.robot.model.grouprobot

import com.google.gson.annotations.SerializedName

class UpdateWebhookRequest {
    @SerializedName("callback")
    var callback: Callback? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("securityConfig")
    var securityConfig: SecurityConfig? = null

    /**
     * Defaults to 0 rather than null, so it is serialized even when the caller never sets it.
     */
    @SerializedName("enabled")
    var enabled: Int? = 0
}
