/*
 * System field entry pairing a required key with its text, neither nullable.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

data class SystemFieldItem(
    @SerializedName("key")
    var key: String,
    @SerializedName("text")
    var text: String
)
