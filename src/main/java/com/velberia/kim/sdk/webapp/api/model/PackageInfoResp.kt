/*
 * Wraps a response whose data object is parsed into Info, which may be null.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class PackageInfoResp(
    @SerializedName("data")
    val info: Info? = null,
)
