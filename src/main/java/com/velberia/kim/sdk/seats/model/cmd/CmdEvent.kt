/*
 * Gson envelope for a command message, carrying type, corpid, a target name and a Data payload.
 */
package com.velberia.kim.sdk.seats.model.cmd

import com.google.gson.annotations.SerializedName

data class CmdEvent<Data>(
    @SerializedName("type")
    val type: Int?,
    @SerializedName("corpid")
    val corpid: String?,
    @SerializedName("target")
    val target: String?,
    @SerializedName("data")
    val data: Data?
)
