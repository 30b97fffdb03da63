/*
 * Top level of the AI reply extension attributes. It holds providers, the elements that carry the
 * actions, and a version that defaults to 1.
 */
package com.velberia.kim.kit.ui.message.aimsg

import com.google.gson.annotations.SerializedName

data class KAiExtAttrsResp(
    @SerializedName("providers")
    var providers: String? = "",
    @SerializedName("elements")
    var elements: KAiExtAttrsElementsResp? = KAiExtAttrsElementsResp(),
    @SerializedName("version")
    var version: Int? = 1
)
