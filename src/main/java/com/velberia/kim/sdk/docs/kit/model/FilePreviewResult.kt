/*
 * Serializable holder for a preview URL and its token, both optional and fixed once constructed.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FilePreviewResult constructor(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("token")
    val token: String? = null) : Serializable {
}
