/*
 * Member list of a chat, filled either by Gson from a members JSON array or from proto
 * ChatMemberInfo entries. The proto constructor copies uid, role, ctime, state and custom data and
 * skips null entries. The getters return "0" for an empty uid and an empty string for null custom
 * data, so readers get no null from them.
 */
package com.velberia.kim.core.service.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.velberia.kim.proto.kim.chat.v3.ChatMemberInfo
import java.io.Serializable

class Members : Serializable {
    @SerializedName("members")
    var members: List<Member> = emptyList()
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field!!
        }
        private set

    constructor() {}
    constructor(members2: List<ChatMemberInfo?>?) {
        val list: MutableList<Member> = ArrayList()
        // A null input returns early and leaves members as the default empty list.
        if (members2 == null) return
        for (info in members2) {
            if (info == null) continue
            val member = Member()
            member.bizUid = info.bizUid
            member.role = info.role
            // Scales the millisecond ctime by one million, as ChatMetaInfo does, so 5 becomes
            // 5,000,000.
            member.ctime = info.ctime * 1000 * 1000L
            // State is stored as the enum's numeric value, not as the enum.
            member.state = info.state.number
            val customData = info.customData
            member.customData = customData
            list.add(member)
        }
        members = list
    }

    class Member : Serializable {
        @SerializedName("biz_uid")
        var bizUid: String? = null
            get() {
                // A null or empty uid reads as "0", and the getter also writes "0" back into the
                // field.
                if (TextUtils.isEmpty(field)) {
                    field = "0"
                }
                return field
            }

        @JvmField
        @SerializedName("role")
        var role: Long = 0

        @JvmField
        @SerializedName("ctime")
        var ctime: Long = 0

        @JvmField
        @SerializedName("state")
        var state = 0

        @SerializedName("custom_data")
        var customData = ""
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }

        constructor() {}
    }
}
