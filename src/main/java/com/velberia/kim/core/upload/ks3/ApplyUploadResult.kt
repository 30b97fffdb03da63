/*
 * Response of an upload application: a list of units, each pairing a storage location and ukey
 * with an upload_entry that holds the url, method, headers and extra values. All fields start
 * null, so anything missing from the JSON stays null.
 */
package com.velberia.kim.core.upload.ks3

import com.google.gson.annotations.SerializedName

class ApplyUploadResult {
    @SerializedName("units")
    val units: List<Unit>? = null

    /**
     * Inside ApplyUploadResult, the name Unit refers to this class rather than Kotlin's Unit.
     */
    class Unit {
        @SerializedName("storage")
        val storage: Storage? = null

        @SerializedName("ukey")
        val ukey: String? = null

        @SerializedName("upload_entry")
        val upload_entry: StoragePlace? = null

        class StoragePlace {
            @SerializedName("ext")
            val ext: Map<String, String>? = null

            @SerializedName("headers")
            val headers: Map<String, String>? = null

            @SerializedName("method")
            val method: String? = null

            /**
             * store is private, so Kotlin code cannot read it, although Gson still fills it.
             */
            @SerializedName("store")
            private val store: String? = null

            @SerializedName("url")
            val url: String? = null
        }
    }
}
