/*
 * Sends analytics events to StatManager for chat screen actions. These include message clicks in
 * the message list, local file and quote clicks, add-panel functions, input bar buttons, voice
 * playback preparation time, forward choices and double clicks. Each public method builds a map of
 * string attributes and makes one event call, except statMessageClick, which can make two. The
 * message click paths take a type label from the class of the message content and send nothing
 * when no label matches. Wherever a chat_id attribute is sent, it is first passed through
 * WMD5Util.encode.
 */
package com.velberia.kim.kit.message.ext.util

import androidx.collection.ArrayMap
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreMergeForwardMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.kit.message.ext.message.model.KPickLinkMessage
import com.velberia.kim.kit.message.ext.message.model.NewTmpTaskMsg
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WMD5Util
import java.util.HashMap

object KExtStat {

    /**
     * 聊天类型
     */
    private const val ATTR_CHAT_TYPE = "chattype"
    /**
     * 所点击的消息类型
     */
    private const val ATTR_MSG_TYPE = "message_type"
    private const val ATTR_FORWARDMERGE = "forwardmerge" //合并转发
    private const val ATTR_FORWARDONEBYONE = "forwardonebyone" //逐条转发
    private const val ATTR_FORWARDMERGEFAIL = "forwardmergefail"
    /**
     * 消息盒子消息列表
     */
    private const val EVENT_NAME_MSG_BOX_CLICK = "chat_msgbox_msglist_click"
    private const val ATTR_MSGTYPE = "msgtype"
    private const val ATTR_CHAT_ID = "chat_id"
    /**
     * 查看消息列表中语音消息
     */
    private const val EVENT_NAME_CHAT_MSGBOX_MSGLIST_PLAYVOICE =
            "chat_msgbox_msglist_playvoice"
    /**
     * 语音准备播放耗时
     */
    private const val ATTR_NAME_VIDEO_TRANSFER_TIME = "transfertime"
    /**
     * 语音时长
     */
    private const val ATTR_NAME_VIDEO_DURATION = "time"

    /**
     * 聊天工具：添加
     */
    private const val EVENT_NAME_CHAT_CHATTOOL_ADD_CLICK = "chat_chattool_add_click"
    private const val ATTR_FUNCTION = "function"
    private const val ATTR_CHATFUNCTION = "chatfunction"

    /**
     * These codes are public so callers can pass them in. Within this object only
     * FAILURE_UNSUPPORTED is used.
     */
    const val FAILURE_SERVER = "1" //server
    const val FAILURE_NET = "2" //network
    const val FAILURE_UNSUPPORTED = "3" //不支持的消息类型

    private const val EVENT_CHAT_MSGBOX_MSGLIST_CLICK_CHECKBOX = "chat_msgbox_msglist_click_checkbox" //点击消息盒子的checkbox

    private const val EVENT_CHAT_MSGBOX_MSGLIST_DBLCLICK = "chat_msgbox_msglist_dblclick" //双击消息盒子消息列表

    private const val EVENT_CHAT_MSGBOX_MSGLIST_CLICK = "chat_msgbox_msglist_click" //点击消息盒子消息列表

    /**
     * 消息列表item点击时的埋点
     */
    fun statMessageClick(messageItem: MessageItem, params: Map<String, String>? = null) {
        val chatType = messageItem.chatType
        val message = messageItem.message
        // Only items with style 1 are tracked. When chatType is 3, both helpers run, so an image
        // message sends two events. One carries message_type=image and the other carries
        // msgtype=image plus the hashed chat_id.
        if (messageItem.style == 1) {
            if (chatType == 3) {
                statHelpChatMessageClick(message, chatType, params)
            }
            statNormalChatMessageClick(message, chatType, params)
        }
    }

    /**
     * 助手消息点击时的埋点
     */
    private fun statHelpChatMessageClick(
        message: KIMCoreMessage,
        chatType: Int,
        params: Map<String, String>?
    ) {
        val content = message.content
        // The first matching `is` branch picks the label. Any other content type gives null, and
        // the method returns without sending.
        val messageType = when (content) {
            is NewTmpTaskMsg -> "action"
            is KPickLinkMessage -> "imagetexturl"
            is KIMCoreImageMessage -> "image"
            else -> null
        }

        if (messageType == null) {
            return
        }

        val params2 = HashMap<String, String>()
        params2[ATTR_CHAT_TYPE] = chatType.toString()
        params2[ATTR_MSG_TYPE] = messageType
        // The caller's params are added last, so they override computed keys. For example, passing
        // chattype=9 replaces the value taken from chatType.
        if (params?.isNotEmpty() == true) {
            params2.putAll(params)
        }
        StatManager.instance().event(EVENT_NAME_MSG_BOX_CLICK, params2)
    }

    /**
     * 普聊消息点击时的埋点
     */
    private fun statNormalChatMessageClick(
        message: KIMCoreMessage,
        chatType: Int,
        params: Map<String, String>?
    ) {
        val content = message.content
        // This set differs from the helper-chat set. Voice, video and merge-forward contents are
        // labelled here, while task and link contents are not.
        val messageType = when (content) {
            is KIMCoreVoiceMessage -> "voice"
            is KIMCoreVideoMessage -> "video"
            is KIMCoreImageMessage -> "image"
            is KIMCoreMergeForwardMessage -> "merge_cards"
            else -> null
        }
        if (messageType == null) {
            return
        }
        val params2 = HashMap<String, String>()
        params2[ATTR_CHAT_TYPE] = chatType.toString()
        // This method writes the label under ATTR_MSGTYPE ("msgtype"), whereas the helper-chat
        // path uses ATTR_MSG_TYPE ("message_type").
        params2[ATTR_MSGTYPE] = messageType
        // MD5 加密chat_id
        val id = WMD5Util.encode(message.chatId)
        params2[ATTR_CHAT_ID] = id
        // As in the helper path, caller entries overwrite chattype, msgtype or chat_id if they use
        // the same keys.
        if (params?.isNotEmpty() == true) {
            params2.putAll(params)
        }
        StatManager.instance().event(EVENT_NAME_MSG_BOX_CLICK, params2)
    }

    /**
     * 本地文件消息点击时的埋点
     */
    fun statLocalFileClick(chatType: Int?, chatId: String) {
        // A null chatType sends nothing, and chatId is not hashed in that case.
        if (chatType == null) {
            return
        }
        val params2 = HashMap<String, String>()
        params2[ATTR_CHAT_TYPE] = chatType.toString()
        // MD5 加密chat_id
        val id = WMD5Util.encode(chatId)
        params2[ATTR_CHAT_ID] = id
        params2[ATTR_MSGTYPE] = "localfile"
        StatManager.instance().event(EVENT_NAME_MSG_BOX_CLICK, params2)
    }

    /**
     * 引用消息点击时的埋点
     */
    fun statQuoteClick(chatType: Int?, chatId: String) {
        // This has the same shape as statLocalFileClick, but the msgtype value is "quote".
        if (chatType == null) {
            return
        }
        val params2 = HashMap<String, String>()
        params2[ATTR_CHAT_TYPE] = chatType.toString()
        // MD5 加密chat_id
        val id = WMD5Util.encode(chatId)
        params2[ATTR_CHAT_ID] = id
        params2[ATTR_MSGTYPE] = "quote"
        StatManager.instance().event(EVENT_NAME_MSG_BOX_CLICK, params2)
    }

    /**
     * 调用系统摄像头相机拍摄
     */
    fun statCameraExtClick() {
        statInputExtClick("camera")
    }

    /**
     * 调用系统相册
     */
    fun statImageExtClick() {
        statInputExtClick("album")
    }

    /**
     * 聊天面板点击发送文件时的埋点
     */
    fun statFileExtClick() {
        statInputExtClick("localfile")
    }

    /**
     * 语音按钮
     */
    fun trackingVoice() {
        statInputButtonClick("voice")
    }

    /**
     * 表情按钮
     */
    fun trackingSticker() {
        statInputButtonClick("sticker")
    }

    /**
     * 更多按钮
     */
    fun trackingAdd() {
        statInputButtonClick("add")
    }

    /**
     * 添加面板中的功能点击
     */
    private fun statInputExtClick(func: String) {
        // This event name is shared with statInputButtonClick. The two are told apart by the
        // attribute key: "function" here and "chatfunction" there.
        val params = HashMap<String, String>()
        params[ATTR_FUNCTION] = func
        StatManager.instance().event(EVENT_NAME_CHAT_CHATTOOL_ADD_CLICK, params)
    }

    /**
     * 输入栏按钮点击
     */
    private fun statInputButtonClick(func: String) {
        val params = HashMap<String, String>()
        params[ATTR_CHATFUNCTION] = func
        StatManager.instance().event(EVENT_NAME_CHAT_CHATTOOL_ADD_CLICK, params)
    }

    /**
     * 语音准备播放耗时埋点
     *
     * @param transferTime 从点击播放到播放前耗时
     */
    fun statVoicePrepared(transferTime: Long, duration: Long) {
        val params = HashMap<String, String>()
        // Both numbers are sent as decimal strings in whatever unit the caller measured them.
        params[ATTR_NAME_VIDEO_TRANSFER_TIME] = transferTime.toString()
        params[ATTR_NAME_VIDEO_DURATION] = duration.toString()
        StatManager.instance().event(EVENT_NAME_CHAT_MSGBOX_MSGLIST_PLAYVOICE, params)
    }

    @JvmStatic
    fun traceClickForwardMerge() {
        // The ArrayMap is sized for its single entry, checkbox=forwardmerge.
        StatManager.instance().event(EVENT_CHAT_MSGBOX_MSGLIST_CLICK, ArrayMap<String, String>(1).also {
            it["checkbox"] = "forwardmerge" //合并转发
        })
    }

    @JvmStatic
    fun traceClickForwardOneByOne() {
        // This uses the key and value overload of event, which carries the same single pair that
        // traceClickForwardMerge puts in a map.
        StatManager.instance().event(EVENT_CHAT_MSGBOX_MSGLIST_CLICK, "checkbox", "forwardonebyone") //逐条转发
    }

    /**
     * 双击消息列表中的文本消息时
     */
    @JvmStatic
    fun statMsglistTextDblclick() {
        // The attribute key "text" identifies the message kind, and its value is sent as an empty
        // string.
        StatManager.instance().event(EVENT_CHAT_MSGBOX_MSGLIST_DBLCLICK, "text", "")
    }

    /**
     * 逐条转发消息超过上限时触发
     */
    @JvmStatic
    fun traceClickForwardOneByOneLimit() {
        // This goes to the checkbox event rather than the list-click event, with forwardonebyone
        // set to FAILURE_UNSUPPORTED, which is "3".
        StatManager.instance().event(EVENT_CHAT_MSGBOX_MSGLIST_CLICK_CHECKBOX,
            ArrayMap<String, String>(1).also {
                it[ATTR_FORWARDONEBYONE] = FAILURE_UNSUPPORTED //逐条转发
            })
    }
}
