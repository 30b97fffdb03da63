/*
 * Gson model of a file entry that maps the keys fileid, file_name and link_url to nullable
 * properties.
 */
package com.velberia.kim.sdk.collect.stick.repository

import com.google.gson.annotations.SerializedName

data class DocFile (
    @SerializedName("fileid") var fileId: Long? = 0,
    @SerializedName("file_name") var fileName: String? = "",
    @SerializedName("link_url") var linkUrl: String? = ""
)
