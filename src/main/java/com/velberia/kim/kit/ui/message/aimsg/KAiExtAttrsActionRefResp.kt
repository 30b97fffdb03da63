/*
 * Holds one reference under an AI reply action as read by Gson. The ref adapter shows its name,
 * its number and, for file types, an icon.
 */
package com.velberia.kim.kit.ui.message.aimsg

import com.google.gson.annotations.SerializedName

data class KAiExtAttrsActionRefResp(
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("url")
    var url: String? = "",
    @SerializedName("icon")
    var icon: String? = "",
    var num: Int? = 0,
)
