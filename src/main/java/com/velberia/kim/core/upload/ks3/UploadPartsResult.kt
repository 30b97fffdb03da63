/*
 * Response with key, store and uploadId, all private, so no Kotlin code can read them after Gson
 * fills them.
 */
package com.velberia.kim.core.upload.ks3

import com.google.gson.annotations.SerializedName

class UploadPartsResult {
    @SerializedName("key")
    private val key: String? = null

    @SerializedName("store")
    private val store: String? = null

    @SerializedName("uploadId")
    private val uploadId: String? = null
}
