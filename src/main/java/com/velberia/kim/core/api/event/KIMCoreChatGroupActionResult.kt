/*
 * Event result describing a group action by an operator on a list of target users. It can list the
 * involved user ids and test whether a given user is among the targets.
 */
package com.velberia.kim.core.api.event

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.KIMLoginDataCache
import java.util.TreeSet

class KIMCoreChatGroupActionResult constructor(
    chatId: String,
    @SerializedName("operator")
    var operator: String,

    @SerializedName("action")
    var action: KIMCoreChatGroupAction,

    @SerializedName("targets")
    var targets: List<String>

) : KIMCoreEventResult {

    override var chatId: String = chatId
        @SerializedName("chatId")
        set

    override fun getAllUserId(): List<String> {
        // The TreeSet drops duplicates and sorts the ids, so operator "b" with targets ["c","b"]
        // yields ["b","c"].
        val ids = TreeSet<String>()
        targets?.also {
            ids.addAll(it)
        }
        ids.add(operator)
        return ArrayList<String>(ids)
    }

    /**
     * An empty assumerId falls back to the logged-in user's id from KIMLoginDataCache.getBizUid();
     * otherwise the given id is checked directly against targets.
     */
    fun meIsInTarget(assumerId:String):  Boolean {
        return ((assumerId.length > 0 && targets?.contains(assumerId) == true)
                ||(assumerId.length == 0 && targets?.contains(KIMLoginDataCache.getBizUid()) == true))
    }
}
