/*
 * Gson model of the stick list: a next_seq value and the entries read from the favorites key.
 */
package com.velberia.kim.sdk.collect.api.model.stick

import com.google.gson.annotations.SerializedName

class SticksResp {
    @SerializedName("next_seq")
    var nextSeq : Long? = 0
    @SerializedName("favorites")
    var list : List<StickResp>? = null
}
