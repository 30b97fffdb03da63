/*
 * Holds a group setting event: the chat ID plus an optional action string that defaults to null.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class KIMCoreGroupSettingResult(
    @SerializedName("chatId")
    override var chatId: String
) : KIMCoreEventResult {
    @SerializedName("action")
    @JvmField
    var action: String? = null

    /**
     * Always returns an empty list.
     */
    override fun getAllUserId(): List<String> {
        return ArrayList()
    }
}
