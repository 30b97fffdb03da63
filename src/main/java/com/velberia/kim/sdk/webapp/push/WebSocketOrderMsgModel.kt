/*
 * Models a signalling message pushed over WebSocket by a business side: Gson fills data, target
 * and type from JSON, and callers ask the predicate methods which target the message carries. The
 * companion constants name the known targets, and TargetType lets Android lint check that
 * annotated strings are among the listed ones. equals and hashCode use the same three fields, so
 * two messages with equal data, target and type count as duplicates in hash-based collections.
 */
package com.velberia.kim.sdk.webapp.push

import androidx.annotation.StringDef
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter
import java.util.Objects

/**
 * Description:使用 WebSocket 请求到的业务方发来的信令模型
 */
internal class WebSocketOrderMsgModel {
    /**
     * The payload is kept as a String, and JSON is converted through the JsonObj2StringAdapter
     * named in the annotation.
     */
    @JvmField
    @JsonAdapter(JsonObj2StringAdapter::class)
    @SerializedName("data")
    var data: String? = null

    @JvmField
    @TargetType
    @SerializedName("target")
    var target: String? = null

    /**
     * Numeric message kind, which stays 0 when the JSON lacks it; TYPE_CHAT holds the value 1.
     */
    @SerializedName("type")
    var type = 0

    override fun hashCode(): Int {
        return Objects.hash(data, target, type)
    }

    /**
     * Compares the same three fields that hashCode uses, so equal messages also hash alike; any
     * object that is not a WebSocketOrderMsgModel, including null, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is WebSocketOrderMsgModel) {
            val otherModel = other
            return (Objects.equals(otherModel.type, type)
                    && Objects.equals(otherModel.target, target) && Objects.equals(otherModel.data, data))
        }
        return false
    }

    /**
     * True when target is non-null and the constant's name ends with it, which covers an exact
     * match; isDocStick, is3rdApp, isGPT and isChatRobot apply the same test to their own
     * constants.
     */
    fun isChat(): Boolean {
        val current = target
        return current != null && TARGET_CHAT.endsWith(current)
    }


    fun isDocStick(): Boolean {
        val current = target
        return current != null && TARGET_DOCSTICK.endsWith(current)
    }

    fun is3rdApp(): Boolean {
        val current = target
        return current != null && TARGET_3RDAPP.endsWith(current)
    }

    fun isGPT(): Boolean {
        val current = target
        return current != null && TARGET_GPT.endsWith(current)
    }

    fun isChatRobot(): Boolean {
        val current = target
        return current != null && TARGET_CHAT_ROBOT.endsWith(current)
    }

    /**
     * Unlike the is-methods above, this method and the properties below need exact string
     * equality, and a null target never matches.
     */
    fun isTarget(@TargetType target: String): Boolean {
        return target == this.target
    }

    val isTargetUserProfileChange: Boolean
        get() = TARGET_USER_PROFILE_CHANGE == target

    val isConnection: Boolean
        get() = TARGET_CONNECTION == target

    val isTargetMessageStatus: Boolean
        get() = TARGET_MESSAGE_STATUS == target

    val isTargetMsgReply: Boolean
        get() = TARGET_MSG_REPLY == target

    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(
        TARGET_SETTINGS,
        TARGET_CHAT,
        TARGET_STATUS,
        TARGET_BOX,
        TARGET_ACTIVITY,
        TARGET_VOICETOTEXT,
        TARGET_CONNECTION,
        TARGET_USER_PROFILE_CHANGE,
        TARGET_ONLINE_STATUS_CHANGE,
        TARGET_PLACARD,
        TARGET_DOCSTICK,
        TARGET_MSG_PROCESS_COUNT,
        TARGET_CHAT_ROBOT,
        TARGET_EMOJI,
        TARGET_MSG_INTERACTION,
        TARGET_MOMENTS_INTERACTION,
        TARGET_DOC_MSG_PROCESSED_ALL,
        TARGET_3RDAPP,
        TARGET_GPT
    )
    annotation class TargetType

    companion object {
        const val TYPE_CHAT = 1
        @JvmField
        var TARGET_SETTING = "corp_global_setting"

        /**
         * 设置项
         */
        const val TARGET_SETTINGS = "settings"

        /**
         * 字体字号
         */
        const val TARGET_CHAT = "chat"

        /**
         * 状态修改
         */
        const val TARGET_STATUS = "status"

        /**
         * 工作汇报
         */
        const val TARGET_BOX = "box"

        /**
         * 活动删除
         */
        const val TARGET_ACTIVITY = "activity"

        /**
         * 语音转文字全局配置
         */
        const val TARGET_VOICETOTEXT = "voice_to_text"

        /**
         * connection 前后台切换
         */
        const val TARGET_CONNECTION = "connection"

        /**
         * connection 个人信息修改
         */
        const val TARGET_USER_PROFILE_CHANGE = "user_profile_change"

        /**
         * 用户状态更改
         */
        const val TARGET_ONLINE_STATUS_CHANGE = "online_status_change"

        /**
         * 会话面板
         */
        const val TARGET_PLACARD = "chatplacard"

        /**
         * 文档消息
         */
        const val TARGET_DOCSTICK = "favorite"

        /**
         * 消息处理
         */
        const val TARGET_MSG_PROCESS_COUNT = "msg_unprocessed_count"

        /**
         * 消息状态（已送达，已读）
         */
        const val TARGET_MESSAGE_STATUS = "message_status"

        /**
         * 消息回复
         */
        const val TARGET_MSG_REPLY = "msg_reply"

        /**
         * 上班啦、下班啦
         */
        const val TARGET_CHAT_ROBOT = "chat_robot"

        /**
         * 自定义表情
         */
        const val TARGET_EMOJI = "emoji"

        /**
         * 消息表态
         */
        const val TARGET_MSG_INTERACTION = "msg_interaction"

        /**
         * 朋友圈表态
         */
        const val TARGET_MOMENTS_INTERACTION = "moments_interaction"

        /**
         * 所有文档待办消息处理完成
         */
        const val TARGET_DOC_MSG_PROCESSED_ALL = "msg_processed_all"

        /**
         * 可跳转管理后台的工作台应用
         */
        const val TARGET_3RDAPP = "adminapp"

        /**
         * gpt 助手上下架信息推送
         */
        const val TARGET_GPT = "gpt"

        /**
         * Operation names kept beside the targets; nothing in this class reads them.
         */
        const val OPT_UPDATE = "update"
        const val OPT_DELETE = "delete"
        const val OPT_RECOVERY = "recovery"
    }
}
