/*
 * Seat command event naming the removed seat, read from JSON key "seat" into id, which may be
 * null.
 */
package com.velberia.kim.api.seats.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KSeatRemoveCmdEvent(
    @KSeatCmdEventTarget
    @SerializedName(value = "target")
    val target: String,
    @SerializedName(value = "seat")
    val id: String? = null
) : Serializable, KSeatCmdEvent
