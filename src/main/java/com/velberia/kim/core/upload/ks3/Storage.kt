/*
 * Storage location made of bucket, key, sid and store, each nullable and left null when absent
 * from the JSON.
 */
package com.velberia.kim.core.upload.ks3

import com.google.gson.annotations.SerializedName

class Storage {
    @SerializedName("bucket")
    val bucket: String? = null

    @SerializedName("key")
    val key: String? = null

    @SerializedName("sid")
    val sid: String? = null

    @SerializedName("store")
    val store: String? = null
}
