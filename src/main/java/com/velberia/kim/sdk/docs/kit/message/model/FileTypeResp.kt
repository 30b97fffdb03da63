/*
 * Top-level response wrapping the assistant object, which may be null.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import com.google.gson.annotations.SerializedName

class FileTypeResp(
    @SerializedName("assistant")
    val assistant: FileTypeAssistant?,
)
