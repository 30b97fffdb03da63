/*
 * Request body for applying to upload a file, describing its size, content type, format, name and
 * candidate stores.
 */
package com.velberia.kim.core.upload.ks3

import com.google.gson.annotations.SerializedName

/**
 * Only size, contentType, fileFormat and fileName must be given. needControl defaults to false,
 * checksum to empty, checksum_func to 0, and stores to the two listed names.
 */
class ApplyUploadBody(
    @field:SerializedName("need_control") private val needControl: Boolean = false,
    @field:SerializedName("size") private val size: Long,
    @field:SerializedName("content_type") private val contentType: String,
    @field:SerializedName("file_format") private val fileFormat: String,
    @field:SerializedName("file_name") private val fileName: String,
    @field:SerializedName("checksum") private val checksum: String = "",
    @field:SerializedName(
        "checksum_func"
    ) private val checksum_func: Int = 0,
    @field:SerializedName("stores") private val stores: List<String> = listOf("ks3", "wps3")

)
