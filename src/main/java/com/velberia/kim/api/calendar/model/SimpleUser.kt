/*
 * Holds a user reference parsed by Gson; the id is read from either the "id" or the "userid" JSON
 * key.
 */
package com.velberia.kim.api.calendar.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SimpleUser constructor(
    @SerializedName(value = "id", alternate = ["userid"])
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar")
    var avatar: String?
) : Serializable {
    /**
     * This form gives id 0 and empty name and avatar rather than nulls.
     */
    constructor() : this(0, "", "")
}
