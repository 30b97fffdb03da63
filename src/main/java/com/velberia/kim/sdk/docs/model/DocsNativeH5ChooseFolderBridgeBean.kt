/*
 * Gson wrapper holding the chosen folder, which may be null, under the key "data".
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

data class DocsNativeH5ChooseFolderBridgeBean(
    @SerializedName("data")
    val data: DocsNativeH5ChooseFolderBridgeItemBean?,
)
