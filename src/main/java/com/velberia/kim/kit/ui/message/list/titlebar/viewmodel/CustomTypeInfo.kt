/*
 * Holds the custom type read from a chat's JSON custom data.
 */
package com.velberia.kim.kit.ui.message.list.titlebar.viewmodel

import com.google.gson.annotations.SerializedName

internal class CustomTypeInfo(
    @SerializedName("custom_type") val customType: String? = null
)
