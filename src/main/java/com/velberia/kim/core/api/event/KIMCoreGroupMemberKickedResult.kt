/*
 * Holds a group kick event: the chat ID, the operator and the kicked targets. The kicked IDs can
 * be tested against a given ID or the logged-in user's ID.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.KIMLoginDataCache
import java.util.ArrayList
import java.util.TreeSet

@Deprecated(replaceWith = ReplaceWith("KIMChatGroupActionResult", "com.velberia.kim.core.api.event.KIMChatGroupActionResult"), message = "该接口已经废弃，请使用新接口", level = DeprecationLevel.WARNING)
class KIMCoreGroupMemberKickedResult(
    //群聊ChatId
    @SerializedName("chatId")
    override var chatId: String,
    //操作者
    @SerializedName("operator")
    var operator: String,
    //被踢者bizFd列表
    @SerializedName("targetList")
    @JvmField
    var targetList: List<String>
) : KIMCoreEventResult {
    override fun getAllUserId(): List<String> {
        // Merges targets and operator into one sorted list without duplicates.
        val needGetUserIdList = TreeSet<String>()
        targetList?.let {
            needGetUserIdList.addAll(it)
        }
        needGetUserIdList.add(operator)
        return ArrayList(needGetUserIdList)
    }


    /**
     * 我是否被踢了
     */
    fun meIsKicked(assumerId: String): Boolean {
        // A non-empty assumerId is the only ID checked, so an ID missing from targetList returns
        // false without looking at the logged-in user.
        if (assumerId.length > 0){
            targetList?.let {
                if (it.contains(assumerId))
                    return true
            }
        }

        // With an empty assumerId, the ID from KIMLoginDataCache.getBizUid() is checked instead:
        // "" with bizUid "u1" and targets ["u1"] returns true.
        if (assumerId.isEmpty()) {
            targetList?.let {
                if (it.contains(KIMLoginDataCache.getBizUid()))
                    return true
            }
        }
        return false
    }
}
