/*
 * Gson model of the version response: one collection id paired with its version string per entry.
 */
package com.velberia.kim.sticker.remote.service.entity

import com.google.gson.annotations.SerializedName

data class VersionList(
    @SerializedName("version_list")
    val versionList: List<Version>?
) {
    data class Version(
        @SerializedName("id")
        val id: Long,
        @SerializedName("version")
        val version: String
    )
}
