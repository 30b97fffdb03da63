/*
 * Response to a push info update. It carries the device id, an integer operation status and a
 * config key, and each of them may be null.
 */
package com.velberia.kim.core.service.http.model

import com.google.gson.annotations.SerializedName

data class UpdatePushInfoBodyResp(
    @SerializedName("device_id")
    private val deviceId: String?,
    @SerializedName("operate_status_value")
    private val operateStatusValue: Int?,
    @SerializedName("cfg_key")
    private val cfgKey: String?,
)
