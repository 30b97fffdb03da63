/*
 * Gson model with two nullable flags read from is_outside_at and ai_assistant, both defaulting to
 * false.
 */
package com.velberia.kim.kit.userinfo.span

import com.google.gson.annotations.SerializedName

class KAtNameData {
    @SerializedName("is_outside_at")
    var outSide: Boolean? = false
    @SerializedName("ai_assistant")
    var isAiAssistant: Boolean? = false
}
