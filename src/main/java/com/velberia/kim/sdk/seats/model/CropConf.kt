/*
 * Gson-mapped holder for a single nullable status string.
 */
package com.velberia.kim.sdk.seats.model

import com.google.gson.annotations.SerializedName

data class CropConf(
    @SerializedName("status")
    val status: String?
)
