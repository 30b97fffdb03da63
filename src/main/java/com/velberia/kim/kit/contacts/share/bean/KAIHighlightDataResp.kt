/*
 * Extends KHighlightData with a nullable ai_assistant flag, mapped through Gson and initialized to
 * false.
 */
package com.velberia.kim.kit.contacts.share.bean

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.wui.recognize.KHighlightData

class KAIHighlightDataResp : KHighlightData() {

    @SerializedName("ai_assistant")
    var aiAssistant: Boolean? = false
}
