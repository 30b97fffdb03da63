/*
 * Holds the file_types string list from file_upload, or null when absent.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import com.google.gson.annotations.SerializedName

class FileTypeFileUpload(
    @SerializedName("file_types")
    val fileTypes: List<String>?
)
