/*
 * Response of the assembly step; ukey is the only field readable from outside, and the private
 * fields default to empty strings.
 */
package com.velberia.kim.core.upload.ks3

import com.google.gson.annotations.SerializedName

class AssemblyUploadPartsResult(
    @field:SerializedName("etag") private val etag: String = "",
    @field:SerializedName("key") private val key: String = "",
    @field:SerializedName("store_info") private val store_info: String = "",
    @field:SerializedName("ukey") val ukey: String = ""
)
