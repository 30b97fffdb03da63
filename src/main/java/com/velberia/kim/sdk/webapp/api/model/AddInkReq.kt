package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * @property numLimit String 数量限制方式，默认 server
 */
data class AddInkReq(
    @SerializedName("num_limit")
    val numLimit: String = "server"
)
