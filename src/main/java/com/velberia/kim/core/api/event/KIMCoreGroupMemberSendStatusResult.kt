/*
 * Holds a chat ID plus lists of users whose sending is disabled or enabled. Both lists default to
 * empty when no value is set.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName

class KIMCoreGroupMemberSendStatusResult (
    @SerializedName("chatId")
    override var chatId: String
) : KIMCoreEventResult {
    @SerializedName("disableUserList")
    @JvmField
    var disableUserList: List<String> = listOf()

    @SerializedName("enableUserList")
    @JvmField
    var enableUserList: List<String> = listOf()


    /**
     * Always empty, so the disable and enable lists are not reported here.
     */
    override fun getAllUserId(): List<String> {
        return arrayListOf()
    }

}
