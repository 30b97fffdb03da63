/*
 * Names an action with an optional string value, mapped by Gson from the "action" and "value"
 * keys.
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UrgentActionBody(
    @SerializedName("action")
    var action: String,
    @SerializedName("value")
    var value: String? = null
) : Serializable
