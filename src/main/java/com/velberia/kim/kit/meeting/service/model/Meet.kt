/*
 * Groups Gson field mappings for meeting data as nested classes, while Meet itself has no fields.
 * JoinResp carries room, chat, time, URL and member-list fields plus an optional CurrentUserState,
 * and it is the element type delivered through KIMIMeetingUpdateListener. The classes are nested
 * rather than inner, so none captures a Meet instance and each is built and serialized on its own.
 */
package com.velberia.kim.kit.meeting.service.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Meet : Serializable {
    /**
     * Every field has an initializer, so the class has a no-arg constructor that Gson uses, and
     * any key missing from the JSON keeps these defaults.
     */
    class JoinResp : Serializable {
        @JvmField
        @SerializedName("room_id")
        var roomId: Long = 0
        @JvmField
        @SerializedName("ac")
        var ac: String = ""

        @JvmField
        @SerializedName("creator")
        var creator: Long = 0

        @JvmField
        @SerializedName("ctime")
        var ctime: Long = 0

        @JvmField
        @SerializedName("etime")
        var etime: Long = 0

        @JvmField
        @SerializedName("url")
        var url: String = ""

        @JvmField
        @SerializedName("chatid")
        var chatid: Long = 0

        @JvmField
        @SerializedName("inviter_userid")
        var inviterUserid: Long = 0

        /**
         * Defaults to an empty list, but an explicit JSON null is written by reflection and leaves
         * null here despite the non-null type.
         */
        @JvmField
        @SerializedName("invitees")
        var invitees: List<Long> = emptyList()
        @JvmField
        @SerializedName("blacklist")
        var blacklist: List<Long> = emptyList()

        @JvmField
        @SerializedName("joined")
        var joined: List<Long> = emptyList()


        @JvmField
        @SerializedName("has_joined")
        var hasJoined: Boolean = false

        @JvmField
        @SerializedName("chat_type")
        var chatType: Int = 0

        @JvmField
        @SerializedName("meeting_src")
        var meetingSrc: Int = 0

        /**
         * Stays null when the current_user_state key is absent from the JSON.
         */
        @JvmField
        @SerializedName("current_user_state")
        var currentUserState: CurrentUserState? = null

    }

    /**
     * There is no no-arg constructor, so all four values must be given at construction. The
     * invitees list stays shared with the caller.
     */
    class InviteReq(
            @SerializedName("chat_type")
            var chatType: Int,
            @SerializedName("chatid")
            var chatId: Long,
            @SerializedName("invitees")
            var invitees: MutableList<Long>,
            @SerializedName("device_id")
            var deviceId: String
    ) : Serializable

    class FailReq : Serializable {
        @JvmField
        @SerializedName("room_id")
        var roomId: Long = 0

        @JvmField
        @SerializedName("action")
        var action: String = ""


        @JvmField
        @SerializedName("chatid")
        var chatId: Long = 0

        @JvmField
        @SerializedName("chat_type")
        var chatType: Int = 0

        @JvmField
        @SerializedName("from_msg")
        var fromMsg: Long = 0

    }

    class CurrentUserState : Serializable {
        @JvmField
        @SerializedName("diff_update_time_sec")
        var diffUpdateTimeSec: Long = 0

        @JvmField
        @SerializedName("state")
        var state: Int = 0

        @JvmField
        @SerializedName("update_time_nano")
        var updateTimeNano: Long = 0
    }
}
