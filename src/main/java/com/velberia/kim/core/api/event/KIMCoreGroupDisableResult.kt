/*
 * Deprecated event result for disabling group members. It holds an action string and lists of
 * disabled and enabled user ids, all exposed as plain Java fields.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName

@Deprecated("该接口已经废弃，请使用KIMCoreChatGroupActionResult和KIMCoreGroupMemberSendStatusResult",
    replaceWith = ReplaceWith("KIMCoreGroupMemberSendStatusResult", "com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusResult"))
class KIMCoreGroupDisableResult constructor(chatId: String) : KIMCoreEventResult {

    override var chatId: String = chatId
        @SerializedName("chatId")
        set

    @JvmField
    @SerializedName("action")
    var action: String = ""

    @JvmField
    @SerializedName("disableUserList")
    var disableUserList: List<String> = listOf()

    @JvmField
    @SerializedName("enableUserList")
    var enableUserList: List<String> = listOf()

    /**
     * Returns an empty list rather than the disabled and enabled ids, so those users are reachable
     * only through the fields.
     */
    override fun getAllUserId(): List<String> {
        return ArrayList<String>()
    }
}
