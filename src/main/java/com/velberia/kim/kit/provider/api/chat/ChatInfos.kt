package com.velberia.kim.kit.provider.api.chat

import com.google.gson.annotations.SerializedName

/**
 * Answer of api/v2/recent/chats/infos: name, avatar and kind of each chat asked for. Keys as the
 * contacts part reads chat infos (chats, chat_id, target_user_id, target_user_name, is_external,
 * helpdesk_id, is_helpdesk_chat, avatar.type/list), plus relation.
 */
class ChatInfos {

    @SerializedName("chats")
    var chatInfoList: List<ChatInfo>? = null

    class ChatInfo {
        @SerializedName("chat_id")
        var chatId: Long = 0

        @SerializedName("target_user_id")
        var targetUserId: String? = null

        @SerializedName("target_user_name")
        var targetUserName: String? = null

        @SerializedName("is_external")
        var isExternal: Boolean = false

        @SerializedName("helpdesk_id")
        var helpDeskId: Long = 0

        @SerializedName("is_helpdesk_chat")
        var isHelpdeskChat: Boolean = false

        @SerializedName("avatar")
        var avatar: Avatar? = null

        @SerializedName("relation")
        var relation: String? = null
    }

    /**
     * type tells how the avatar is drawn; list is the avatar text the kit stores as it is.
     */
    class Avatar {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("list")
        var list: String? = null
    }
}
