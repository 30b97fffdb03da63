/*
 * Holds a download task's id, its destination path and a mutable completed flag, mapped from JSON.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeImagePreviewDownloadInfoBean(
    @SerializedName("taskId") val taskId: Int,
    @SerializedName("dstPath") val dstPath: String,
    @SerializedName("completed") var completed: Boolean
)
