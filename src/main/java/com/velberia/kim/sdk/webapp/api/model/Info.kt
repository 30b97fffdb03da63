/*
 * Gson model with a download url, a version, an md5 checksum and a minimum app version. Each field
 * stays null when its key is missing.
 */
package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("version")
    var version: String? = null,
    @SerializedName("md5")
    var md5: String? = null,
    @SerializedName("min_app_version")
    var minAppVersion: String? = null
)
