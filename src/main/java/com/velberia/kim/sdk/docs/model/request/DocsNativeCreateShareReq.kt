/*
 * Gson request body pairing a file id with an optional drive id.
 */
package com.velberia.kim.sdk.docs.model.request

import com.google.gson.annotations.SerializedName

data class DocsNativeCreateShareReq(
    @SerializedName("fileid")
    var fileId: Long,
    @SerializedName("drive_id")
    var driveId: String?,
)
