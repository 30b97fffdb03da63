/*
 * Wraps one shared-document info object, read from a message's "content" key.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.docs.model.KDocsShareInfo

data class Message(
        @SerializedName("content")
        val docsInfo: KDocsShareInfo
)
