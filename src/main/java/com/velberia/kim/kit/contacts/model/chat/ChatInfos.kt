/*
 * Gson model for the list of chats under the "chats" key. Each ChatInfo carries chat, department,
 * helpdesk and target-user fields, flags and an Avatar. @JvmField exposes every property as a
 * plain Java field with no accessors. Avatar is also reused by ChatBizData.
 */
package com.velberia.kim.kit.contacts.model.chat

import com.google.gson.annotations.SerializedName

class ChatInfos {

    @JvmField
    @SerializedName("chats")
    var chatInfoList: List<ChatInfo>? = null

    class ChatInfo {
        @JvmField
        @SerializedName("chat_id")
        var chatId: Long = 0

        @JvmField
        @SerializedName("department_id")
        var departmentId: String? = null

        @JvmField
        @SerializedName("helpdesk_id")
        var helpdeskId: Long = 0

        @JvmField
        @SerializedName("target_user_id")
        var targetUserId: Long = 0

        @JvmField
        @SerializedName("target_user_name")
        var targetUserName: String? = null

        /**
         * Nullable Boolean, so a JSON null can leave it null despite the false default.
         */
        @JvmField
        @SerializedName("is_external")
        var isExternal: Boolean? = false

        //是不是帮助台会话
        @JvmField
        @SerializedName("is_helpdesk_chat")
        var isHelpdeskChat: Boolean? = false

        @JvmField
        @SerializedName("avatar")
        var avatar: Avatar? = null

    }

    class Avatar {
        @JvmField
        @SerializedName("type")
        var type: String? = null

        @JvmField
        @SerializedName("list")
        var list: List<String>? = null

    }
}
