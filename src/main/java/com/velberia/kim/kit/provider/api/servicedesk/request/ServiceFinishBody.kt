/*
 * Gson request body that carries one integer status, serialized under "status".
 */
package com.velberia.kim.kit.provider.api.servicedesk.request

import com.google.gson.annotations.SerializedName

data class ServiceFinishBody(
    /**
     * 状态
     */
    @SerializedName("status")
    val status: Int
)
