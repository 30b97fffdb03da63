/*
 * Gson model of a typed message with a target string. data goes through JsonObj2StringAdapter
 * rather than default string handling, so that adapter sets its JSON shape.
 */
package com.velberia.kim.kit.attendance.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.JsonObj2StringAdapter

class WoaOrderMessage(
    @SerializedName("type")
    val type : Int?,
    @SerializedName("target")
    val target : String?,
    @JsonAdapter(JsonObj2StringAdapter::class)
    val data: String?
)
