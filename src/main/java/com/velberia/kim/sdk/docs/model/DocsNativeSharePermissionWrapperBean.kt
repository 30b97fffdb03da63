/*
 * Wraps the JSON "list" array; its element type is not fixed here.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeSharePermissionWrapperBean(
    @SerializedName("list")
    val dataList: List<*>
)
