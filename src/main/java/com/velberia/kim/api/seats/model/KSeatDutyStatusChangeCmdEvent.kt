/*
 * Seat command event listing which seat ids went on duty and which went off; either set may be
 * missing and then stays null.
 */
package com.velberia.kim.api.seats.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KSeatDutyStatusChangeCmdEvent(
    @KSeatCmdEventTarget
    @SerializedName(value = "target")
    val target: String,
    @SerializedName(value = "on_duty")
    val onDutyIds: Set<String>? = null,
    @SerializedName(value = "un_duty")
    val unDutyIds: Set<String>? = null
) : Serializable, KSeatCmdEvent
