/*
 * Deprecated event result for a group rename that carries the operator and newName. getAllUserId
 * returns only the operator, in a fresh list on each call.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName

@Deprecated("该接口已经废弃，请使用新接口",
    replaceWith = ReplaceWith("KIMCoreGroupRenameResult", "com.velberia.kim.core.api.event.KIMCoreGroupRenameResult"))
class KIMCoreGroupInfoChangedResult(
    chatId: String,
    @SerializedName("operator")
    var operator: String,

    @SerializedName("newName")
    var newName: String
) : KIMCoreEventResult {

    override var chatId: String = chatId
        @SerializedName("chatId")
        set

    override fun getAllUserId(): List<String> {
        val ids = arrayListOf<String>()
        ids.add(operator)
        return ids
    }
}
