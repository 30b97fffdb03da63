/*
 * Holds a group role change event: the chat ID, an action string, the operator ID and an optional
 * target ID list.
 */
package com.velberia.kim.core.api.event

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Deprecated(replaceWith = ReplaceWith("KIMChatGroupActionResult", "com.velberia.kim.core.api.event.KIMChatGroupActionResult"), message = "该接口已经废弃，请使用新接口", level = DeprecationLevel.WARNING)
class KIMCoreGroupMemberRoleOptResult(
    @SerializedName("chatId")
    override var chatId: String,
    @SerializedName("action")
    var action: String,
    @SerializedName("operatorId")
    var operatorId: String,
    @SerializedName("targetIds")
    var targetIds: List<String>?,
) : KIMCoreEventResult {
    /**
     * Replaces a null targetIds with an empty list after the constructor runs.
     */
    init {
        if (targetIds == null) {
            targetIds = arrayListOf()
        }
    }

    /**
     * Unlike the other results, this keeps order and duplicates: targets come first, then
     * operatorId if it is non-empty. Targets ["a","b"] with operator "a" give ["a","b","a"].
     */
    override fun getAllUserId(): List<String> {
        val list: MutableList<String> = ArrayList()
        if (targetIds != null && !targetIds.isNullOrEmpty()) {
            list.addAll(targetIds!!)
        }
        if (!TextUtils.isEmpty(operatorId)) {
            list.add(operatorId)
        }
        return list
    }

}
