/*
 * Request body asking to assemble uploaded parts, given their uploadId, etag array and key.
 */
package com.velberia.kim.core.upload.ks3

import com.google.gson.annotations.SerializedName

class AssemblyUploadPartsBody(
    @field:SerializedName("uploadId") private val uploadId: String,
    @field:SerializedName("etags") private val etags: Array<String>,
    @field:SerializedName("key") private val key: String
)
