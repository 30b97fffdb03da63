/*
 * Holds a group member enter event: the chat ID and an optional list of user IDs, read from JSON
 * keys chatId and userList.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.TreeSet

@Deprecated(replaceWith = ReplaceWith("KIMChatGroupActionResult", "com.velberia.kim.core.api.event.KIMChatGroupActionResult"), message = "该接口已经废弃，请使用新接口", level = DeprecationLevel.WARNING)
class KIMCoreGroupMemberEnterResult(
    @SerializedName("chatId")
    override var chatId: String,
    @SerializedName("userList")
    var userList: List<String>?,
) : KIMCoreEventResult {
    override fun getAllUserId(): List<String> {
        // The TreeSet sorts and removes duplicates, so userList ["b","a","b"] gives ["a","b"]. A
        // null userList gives an empty list.
        val needGetUserIdList = TreeSet<String>()
        userList?.let {
            needGetUserIdList.addAll(it)
        }
        return ArrayList(needGetUserIdList)
    }
}
