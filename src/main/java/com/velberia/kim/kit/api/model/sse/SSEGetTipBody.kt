/*
 * Request body listing the messages whose tips are fetched.
 */
package com.velberia.kim.kit.api.model.sse

import com.google.gson.annotations.SerializedName

class SSEGetTipBody(
    @SerializedName("msgs")
    var msgs: List<Item>? = null
)
