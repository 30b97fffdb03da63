/*
 * Wraps a model chat member in a serializable value with public fields, and builds lists of
 * members. create converts each element through the constructor and then sorts the result with
 * compareTo, which orders by cTime, smallest first.
 */
package com.velberia.kim.core.api

import com.velberia.kim.core.model.KIMChatMember
import java.io.Serializable

/**
 * 群成员数据
 */
class KIMCoreChatMember : Comparable<KIMCoreChatMember>, Serializable {

    @JvmField
    var chatId = ""

    @JvmField
    var userId = ""

    @JvmField
    var customData = ""

    @JvmField
    var role = 0

    @JvmField
    var cTime = 0L

    var state = 0

    constructor()

    constructor(member: KIMChatMember?) {
        // A null member leaves every field at its default of "" or 0 instead of failing.
        if (null == member) {
            return
        }
        chatId = member.memberId ?: ""
        userId = member.nickname ?: ""
        role = member.role
        cTime = member.joinTime
        state = member.status
        customData = member.getAvatar() ?: ""
    }

    companion object {
        @JvmStatic
        fun create(list: List<KIMChatMember>?): List<KIMCoreChatMember> {
            val result = mutableListOf<KIMCoreChatMember>()
            // A null or empty input returns a new empty mutable list.
            if (null == list || list.isEmpty()) {
                return result
            } else {
                for (i in list.indices) {
                    result.add(KIMCoreChatMember(list[i]))
                }
            }
            // Sorts by ascending cTime, so cTimes 100, 50 come out as 50, 100; the sort is stable,
            // so equal cTimes keep their input order.
            result.sort()
            return result
        }
    }

    override fun compareTo(other: KIMCoreChatMember): Int {
        return cTime.compareTo(other.cTime)
    }

}
