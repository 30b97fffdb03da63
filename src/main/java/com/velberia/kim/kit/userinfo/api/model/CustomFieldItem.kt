/*
 * Custom field entry with a required numeric id, text that defaults to empty, and an optional url.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

data class CustomFieldItem(
    @SerializedName("id")
    var id: Long,
    @SerializedName("text")
    var text: String? = "",
    @SerializedName("url")
    var url: Url? = null
)
