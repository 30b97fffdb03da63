/*
 * Request body committing an upload to a location given by sid, store, bucket and key, any of
 * which may be null.
 */
package com.velberia.kim.core.upload.ks3

import com.google.gson.annotations.SerializedName

class CommitUploadBody(
    @field:SerializedName("sid") private val sid: String?,
    @field:SerializedName("store") private val store: String?,
    @field:SerializedName("bucket") private val bucket: String?,
    @field:SerializedName("key") private val key: String?
)
