/*
 * Pairs a file id with an id held in sid but serialized under the key cid.
 */
package com.velberia.kim.sdk.docs.model.request

import com.google.gson.annotations.SerializedName

data class DocsNativeApplyImagePreviewPermissionInGroupReq(
    @SerializedName("cid")
    val sid: String?,
    @SerializedName("file_id")
    val fileId: Long
)
