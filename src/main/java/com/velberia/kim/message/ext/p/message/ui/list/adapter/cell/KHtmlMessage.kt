/*
 * Custom message whose JSON keys "text" and "type" map to these two properties through Gson.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class KHtmlMessage(@SerializedName("text") val text: String, @SerializedName("type") val type: String) : KIMCoreCustomizeMessage()
