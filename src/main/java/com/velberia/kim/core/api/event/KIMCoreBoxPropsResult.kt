/*
 * Carries a box type and a CHAT_PROP-annotated prop as an event result; it reports an empty chatId
 * and no user ids.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.Constant

class KIMCoreBoxPropsResult(
    @SerializedName("boxType")
    var boxType: Int,
    @SerializedName("prop")
    @Constant.CHAT_PROP var prop: String
) : KIMCoreEventResult {

    override val chatId: String
        get() = ""

    override fun getAllUserId(): List<String> {
        return ArrayList<String>()
    }
}
