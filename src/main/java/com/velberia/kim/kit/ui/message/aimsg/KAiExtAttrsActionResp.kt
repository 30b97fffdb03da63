/*
 * Describes one action of an AI reply: a markdown title, an icon and a list of references. The num
 * and actionCount fields decide whether the expand arrow shows.
 */
package com.velberia.kim.kit.ui.message.aimsg

import com.google.gson.annotations.SerializedName

data class KAiExtAttrsActionResp(
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("refs")
    var refs: List<KAiExtAttrsActionRefResp>? = emptyList(),
    @SerializedName("icon")
    var icon :String? = "",
    var num :Int? = 0,
    var actionCount :Int? = 0,
)
