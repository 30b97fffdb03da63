/*
 * Gson model for the assistant JSON object, pairing an app name with its file_upload settings.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import com.google.gson.annotations.SerializedName

class FileTypeAssistant(
    @SerializedName("app_name")
    val appName: String?,
    @SerializedName("file_upload")
    val fileUpload:FileTypeFileUpload?
)
