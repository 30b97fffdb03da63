/*
 * Maps a document message's extra JSON through Gson: extension data, the sender profile with
 * nested chat data, a processing status and an integer visibility. Each property binds to the key
 * named in its SerializedName, not to its Kotlin name.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import com.google.gson.annotations.SerializedName

data class NewTmpMsgExtraContent(
    @SerializedName("ext")
    val extData: NewTmpExtData?,                    // 扩展字段
    @SerializedName("sender_profile")
    val profile: SenderProfile? = null,           // 发送者信息
    @SerializedName("process_status")
    val processStatus: String? = null,             // 当前文档消息处理状态
    @SerializedName("visibility")
    val visibility: Int = 0,                       // 文档消息可见性
) {

    data class SenderProfile(
        @SerializedName("utime")
        val utime: Long,                                // 更新时间
        @SerializedName("chat_data")
        val chatData: MessageChatData? = null,        // 聊天数据
    )

    data class MessageChatData(
        @SerializedName("nickname")
        val nickName: String? = null,                   // 发送者昵称
        @SerializedName("utime")
        var uTime: Long = 0L                            // 更新时间
    )
}
