/*
 * Event result giving new customData for the listed members of a chat. getAllUserId returns those
 * members, or an empty list when memberIs is null.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName

class KIMCoreGroupMemberCustomDataChangedResult(
    chatId: String,
    @SerializedName("memberIs")
    var memberIs: List<String>?,

    @SerializedName("customData")
    var customData: String
) : KIMCoreEventResult {

    override var chatId: String = chatId
        @SerializedName("chatId")
        set

    override fun getAllUserId(): List<String> {
        return memberIs ?: emptyList()
    }
}
