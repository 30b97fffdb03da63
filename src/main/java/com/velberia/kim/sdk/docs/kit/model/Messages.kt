/*
 * List of Message entries under the "msgs" key, and the list may be null.
 */
package com.velberia.kim.sdk.docs.kit.model

import com.google.gson.annotations.SerializedName

data class Messages(
        @SerializedName("msgs")
        val msg: List<Message>?
)
