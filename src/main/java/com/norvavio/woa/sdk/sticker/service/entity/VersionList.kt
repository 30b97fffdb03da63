/*
 * Gson model for the version response: an optional list pairing each id with a version string.
 */
package com.norvavio.woa.sdk.sticker.service.entity

import com.google.gson.annotations.SerializedName

data class VersionList(
    @SerializedName("version_list")
    val versionList: List<Version>?
){
    data class Version(
        @SerializedName("id")
        val id: Long,
        @SerializedName("version")
        val version: String
    )
}
