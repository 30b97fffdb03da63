/*
 * Request body that names an object key and a multipart upload id, with one Part per chunk
 * carrying its number, size and optional checksum. Gson writes each value under its
 * SerializedName.
 */
package com.velberia.kim.core.upload.ks3

import com.google.gson.annotations.SerializedName

class AllPartsUrlBody(key: String, uploadId: String, parts: List<Part>) {
    @SerializedName("key")
    private val key: String

    @SerializedName("uploadId")
    private val uploadId: String

    @SerializedName("parts")
    private val parts: List<Part>

    class Part(
        @field:SerializedName("number") private val number: Int,
        @field:SerializedName("size") private val size: Long,

        @field:SerializedName("checksum") private var checksum: String?,
        @field:SerializedName("checksum_func") private var checksum_func: Int
    )

    /**
     * The init block copies the constructor arguments into the annotated private fields, and those
     * field annotations supply the JSON names.
     */
    init {
        this.key = key
        this.uploadId = uploadId
        this.parts = parts
    }
}
