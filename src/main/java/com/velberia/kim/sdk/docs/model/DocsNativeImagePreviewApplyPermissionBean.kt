/*
 * Gson fills the nullable code and msg fields from a JSON reply.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeImagePreviewApplyPermissionBean(
    @SerializedName("code")val code:String?,
    @SerializedName("msg")val msg:String?
) {
}
