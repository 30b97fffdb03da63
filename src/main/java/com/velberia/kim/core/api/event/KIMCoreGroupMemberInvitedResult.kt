/*
 * Holds a group invite event: the chat ID, the operator who invited and the invited targets, read
 * from JSON keys chatId, operator and targetList.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.TreeSet

@Deprecated(replaceWith = ReplaceWith("KIMChatGroupActionResult", "com.velberia.kim.core.api.event.KIMChatGroupActionResult"), message = "该接口已经废弃，请使用新接口", level = DeprecationLevel.WARNING)
class KIMCoreGroupMemberInvitedResult(
    //群聊chatId
    @SerializedName("chatId")
    override var chatId: String,
    //邀请者bizFid
    @SerializedName("operator")
    var operator: String,
    //被邀请者bizFid
    @SerializedName("targetList")
    var targetList: List<String>
) : KIMCoreEventResult {
    override fun getAllUserId(): List<String> {
        // The operator and the targets go into one sorted set, so an ID in both appears once:
        // operator "c" with targets ["a","c"] gives ["a","c"].
        val needGetUserIdList = TreeSet<String>()
        needGetUserIdList.add(operator)
        needGetUserIdList.addAll(targetList)
        return ArrayList(needGetUserIdList)
    }
}
