/*
 * Groups the actions of an AI reply extension together with a providers string, as read by Gson.
 */
package com.velberia.kim.kit.ui.message.aimsg

import com.google.gson.annotations.SerializedName

data class KAiExtAttrsElementsResp(
    @SerializedName("providers")
    var providers: String? = "",
    @SerializedName("actions")
    var actions: List<KAiExtAttrsActionResp>? = emptyList()
)
