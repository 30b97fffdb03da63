/*
 * Holds the interface_protocol_use_ws flag. Null means the key was missing, which is kept apart
 * from an explicit false.
 */
package com.velberia.kim.core.service.http.model

import com.google.gson.annotations.SerializedName

data class WsUsageSettingsResp(
    @SerializedName("interface_protocol_use_ws")
    private var interfaceProtocolUseWs: Boolean? = null
)
