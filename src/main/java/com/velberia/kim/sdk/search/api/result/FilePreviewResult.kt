/*
 * Gson-mapped, serializable holder pairing a file preview's url with its token.
 */
package com.velberia.kim.sdk.search.api.result

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FilePreviewResult(
    @SerializedName("url") var url: String,
    @SerializedName("token") var token: String
) : Serializable
