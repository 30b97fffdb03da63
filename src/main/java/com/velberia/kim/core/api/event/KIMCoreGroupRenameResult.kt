/*
 * Holds a group rename event: the chat ID, the operator and the new name.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class KIMCoreGroupRenameResult(
    @SerializedName("chatId")
    override var chatId: String,
    @SerializedName("operator")
    var operator: String,
    @SerializedName("newName")
    var newName: String
) : KIMCoreEventResult {
    /**
     * Returns a one-element list holding only the operator.
     */
    override fun getAllUserId(): List<String> {
        val list = ArrayList<String>()
        list.add(operator)
        return list
    }
}
