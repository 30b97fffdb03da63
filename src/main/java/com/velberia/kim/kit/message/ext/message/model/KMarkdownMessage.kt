/*
 * Custom message carrying required text and type strings, mapped from JSON by Gson.
 */
package com.velberia.kim.kit.message.ext.message.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class KMarkdownMessage(
    @SerializedName("text")
    val text: String,
    @SerializedName("type")
    val type: String
) : KIMCoreCustomizeMessage()
