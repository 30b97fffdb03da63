/*
 * Pairs an optional sid with a required permission string, under the keys sid and permission.
 */
package com.velberia.kim.sdk.docs.model.request

import com.google.gson.annotations.SerializedName

data class DocsNativeApplyImagePreviewPermissionNotInGroupReq(
    @SerializedName("sid")
    val sid: String?,
    @SerializedName("permission")
    val permission: String
)
