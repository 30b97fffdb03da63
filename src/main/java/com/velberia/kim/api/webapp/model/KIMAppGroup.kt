/*
 * Gson-mapped app group: a numeric id and a display name.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName

data class KIMAppGroup(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String
)
