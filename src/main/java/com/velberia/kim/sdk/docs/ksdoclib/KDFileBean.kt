/*
 * Gson-mapped file record holding an optional file id and a required, mutable file name and URL.
 */
package com.velberia.kim.sdk.docs.ksdoclib

import com.google.gson.annotations.SerializedName

data class KDFileBean(
    @SerializedName("fileId")
    var fileId: String? = null,
    @SerializedName("fileName")
    var fileName: String,
    @SerializedName("url")
    var url: String,
)
