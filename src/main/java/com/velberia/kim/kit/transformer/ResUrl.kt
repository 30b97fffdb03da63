package com.velberia.kim.kit.transformer

import com.google.gson.annotations.SerializedName

/**
 * The answer of api/v4/mime/download (ResUrlService): the download url of a stored file.
 */
class ResUrl {
    @SerializedName("url")
    var url: String? = null
}
