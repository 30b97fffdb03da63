/*
 * Records chat analytics for several actions: message send results, long-press menu choices,
 * editbox button clicks and local file preview actions. Each becomes a call to
 * StatManager.instance().event with a fixed event name and string attributes. Send results go from
 * handleSendStatus or the typed statSendX wrappers into statSendMsg. The overload that takes
 * assumerId first works out a chat type from cached chat info and an asynchronous chat meta
 * lookup. It then calls the other overload, which encodes the chat id, adds the network type and
 * optional media fields, and fires the event.
 */
package com.velberia.kim.message.ext.p.message.stat

import androidx.collection.ArrayMap
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.ui.message.list.models.isCustomMessage
import com.velberia.kim.kit.ui.message.list.models.isFile
import com.velberia.kim.kit.ui.message.list.models.isMerge
import com.velberia.kim.kit.ui.message.list.models.isVideo
import com.velberia.kim.kit.ui.message.list.models.isVoice
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMultiSelectMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMRecallMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem
import com.velberia.kim.kit.utils.StatConst
import com.velberia.kim.message.ext.p.message.menu.item.VoiceReceiverPlayMenuItem
import com.velberia.kim.message.ext.p.message.menu.item.VoiceSpeakerPlayMenuItem
import com.velberia.kim.message.ext.p.message.menu.voice.VoiceToTextMenuItem
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.wlog.WLog

object MessageExtStat {

    private const val TAG = "MessageExtStat"

    /**
     * 聊天气泡长按事件
     */
    private const val EVENT_NAME_CHAT_MSGBOX_MSGLIST_LONGPRESS =
        "chat_msgbox_msglist_longpress"

    /**
     * 发送消息事件
     */
    private const val EVENT_NAME_CHAT_MSGBOX_EDITBOX_SEND =
        "chat_msgbox_editbox_send"

    /**
     * 聊天输入框点击事件，如重新编辑、发送
     */
    const val EVENT_NAME_CHAT_MSGBOX_EDITBOX_CLICK =
        "chat_msgbox_editbox_click"

    /**
     * 本地文件预览点击事件
     */
    private const val EVENT_NAME_LOCAL_FILE_PREVIEW = "chat_localfile_click"

    /**
     * 文档选择使用本地打开的埋点
     */
    private const val EVENT_NAME_LOCAL_FILE_PREVIEW_CLICK = "chat_localfile_preview_openbylocal"

    /**
     * 进入场景
     */
    private const val ATTR_SCENARIO_LOCAL_FILE_PREVIEW = "scenario"

    /**
     * 文档大小
     */
    private const val ATTR_SIZE_LOCAL_FILE_PREVIEW = "size"

    /**
     * 是否云端文档
     */
    private const val ATTR_PREVIEW_LOCAL_FILE_PREVIEW = "ispreview"

    /**
     * 文档是否已有下载
     */
    private const val ATTR_HAS_DOWNLOAD_LOCAL_FILE_PREVIEW = "hasdownload"

    /**
     * 点击的按钮类型
     */
    private const val ATTR_BUTTON_NAME_LOCAL_FILE_PREVIEW = "buttonname"

    /**
     * 是否发送成功
     */
    private const val ATTR_SEND_STATUS = "sendstatus"


    /**
     * 消息发送操作
     */
    const val ATTR_NAME_OPERATION = "operation"

    /**
     * 聊天气泡长按菜单内容
     */
    private const val ATTR_NAME_MENU = "menu"

    /**
     * 消息类型
     */
    private const val ATTR_MSG_TYPE = "msgtype"

    /**
     * This key is set only when statSendMsg receives a non-empty chat type, which is either
     * helpdesk or the chat meta type as a string.
     */
    private const val ATTR_CHAT_TYPE = "chattype"

    /**
     * 标准聊天id
     */
    private const val ATTR_CHAT_ID = "chatid"

    /**
     * 网络类型
     */
    private const val ATTR_NET_TYPE = "nettype"

    /**
     * Any result of WNetworkUtil.getNetworkType() other than NET_WIFI is reported with this value,
     * because statSendMsg compares only against NET_WIFI.
     */
    private const val ATTR_NET_TYPE_DATA = "mobile"

    /**
     * 发送视频 分辨率
     */
    private const val ATTR_MEDIA_FORMAT = "format"

    /**
     * 发送视频、图片 文件大小
     */
    private const val ATTR_MEDIA_SIZE = "size"

    /**
     * 图片发送 耗时
     */
    private const val ATTR_IMG_SEND_TIME = "sendtime"

    /**
     * value：success、fail
     * 消息发送成功状态，只有success
     */
    private const val ATTR_SEND_SUCCESS = "success"

    /**
     * 消息发送失败状态，只有fail
     */
    private const val ATTR_SEND_FAIL = "fail"

    /**
     * 网络类型
     */
    private const val ATTR_NET_WIFI = "wifi"

    /**
     * 文本消息
     */
    private const val MSG_TYPE_TEXT = "text"

    /**
     * 引用消息
     */
    private const val MSG_TYPE_QUOTE = "quote"

    /**
     * 表情消息
     */
    private const val MSG_TYPE_STICKER = "sticker"

    /**
     * 图片消息
     */
    private const val MSG_TYPE_IMG = "image"

    /**
     * 视频消息
     */
    private const val MSG_TYPE_VIDEO = "video"

    /**
     * 语音消息
     */
    private const val MSG_TYPE_VOICE = "voice"

    /**
     * 合并转发消息
     */
    private const val MSG_TYPE_MERGE = "merge_cards"

    /**
     * 本地文件
     */
    private const val MSG_TYPE_FILE = "localfile"

    /**
     * 帮助台会话的chattype
     */
    private const val MSG_TYPE_HELPDESK_CHAT = "helpdesk"

    /**
     * Turns a finished send into statSend calls by message type. The type checks are separate ifs,
     * not else-if, so a message matching several predicates reports once per match, and one
     * matching none reports nothing. Any exception is caught and dropped without logging, so the
     * caller never sees a failure from here.
     */
    fun handleSendStatus(
        coreMessage: KIMCoreMessage?,
        success: Boolean
    ) {
        try {
            if (null == coreMessage) {
                return
            }

            // On success, format and size come from casting the content to KIMCoreVideoMessage. If
            // the content is another type, the cast throws and the catch skips every check after
            // this one.
            if (coreMessage.isVideo()) {
                //发送失败时不带format和size
                if (success) {
                    statSendVideo(
                        coreMessage.assumeId,
                        coreMessage.chatId,
                        success,
                        (coreMessage.content as KIMCoreVideoMessage).format,
                        (coreMessage.content as KIMCoreVideoMessage).size
                    )
                } else {
                    // On failure, format and size stay at their null defaults, so statSendMsg
                    // leaves both keys out of the event.
                    statSendVideo(
                        coreMessage.assumeId,
                        coreMessage.chatId,
                        success
                    )
                }
            }

            // File and voice sends pass no assumeId. They therefore use the statSendMsg overload
            // that skips the chat meta lookup, and their events never carry chattype.
            if (coreMessage.isFile()) {
                statSendLocalFile(coreMessage.chatId, success)

            }
            if (coreMessage.isVoice()){
                statSendVoice(coreMessage.chatId, success)
            }

            // A text message that is also a reply is reported as quote, and any other text as
            // text, both without chattype.
            if (coreMessage.isText()) {
                if (coreMessage.isReply()) {
                    statSendMsg(
                        MSG_TYPE_QUOTE,
                        coreMessage.chatId,
                        success
                    )
                } else {
                    statSendMsg(
                        MSG_TYPE_TEXT,
                        coreMessage.chatId,
                        success
                    )

                }
            }

            if (coreMessage.isMerge()) {
                statSendMsg(
                    MSG_TYPE_MERGE,
                    coreMessage.chatId,
                    success
                )

            }
            // Custom messages are reported only when they are expressions or stickers, both under
            // the sticker type. Other custom kinds send nothing.
            if (coreMessage.isCustomMessage()) {
                if (MessageUtil.isExpression(coreMessage) || MessageUtil.isSticker(coreMessage)
                ) {
                    statSendMsg(
                        MSG_TYPE_STICKER,
                        coreMessage.chatId,
                        success
                    )
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 发送语音消息埋点
     */
    @JvmStatic
    fun statSendVoice(chatId: String?, sendSuccess: Boolean) {
        // A null chatId becomes an empty string, and that string is then encoded like any other
        // id.
        statSendMsg(
            MSG_TYPE_VOICE, chatId ?:"",
            sendSuccess
        )
    }

    /**
     * 发送文件（pdf等）消息埋点
     */
    @JvmStatic
    fun statSendLocalFile(chatId: String?, sendSuccess: Boolean) {
        statSendMsg(
            MSG_TYPE_FILE, chatId?:"" ,
            sendSuccess
        )
    }

    /**
     * 发送视频消息埋点
     */
    @JvmStatic
    fun statSendVideo(assumerId:String, chatId: String?, sendSuccess: Boolean, format:String? = null,size:Long? = null) {
        // Unlike voice and file, video goes through the assumerId overload, so its event can carry
        // a chattype.
        statSendMsg(assumerId,MSG_TYPE_VIDEO, chatId?:"" ,
            sendSuccess, format = format, size = size)
    }

    /**
     * 发送图片消息埋点
     */
    @JvmStatic
    fun statSendImage(
        assumerId:String, chatId: String?, sendSuccess: Boolean, format:String? = null,
        size: Long? = null,sendUseTime:Long? = null) {
        statSendMsg(
            assumerId, MSG_TYPE_IMG, chatId?:"",
            sendSuccess,
            format = format, size = size, sendUseTime = sendUseTime
        )
    }

    /**
     * 发送消息埋点
     */
    @JvmStatic
    fun statSendMsg(
        assumerId:String,
        msgType: String, chatId: String,
        sendSuccess: Boolean,
        format:String? = null,size:Long? = null,sendUseTime:Long? = null
    ) {
        // The cached chat info is read once, synchronously. If it is missing or not a helpdesk
        // chat, chatType2Stat stays null and the meta lookup result decides the chat type.
        val chatInfo = KIMChatInfoManager.getInstance().getChatInfo(assumerId, chatId).value
        val chatType2Stat = if (chatInfo != null && chatInfo.isHelpDeskChat) {
            MSG_TYPE_HELPDESK_CHAT
        } else {
            null
        }
        // The flag lets only the first usable callback emit an event. A success with a null result
        // returns before the flag is set, so a later callback can still report. If neither
        // callback ever runs, no send event is recorded.
        var onceCallback = false //只处理第一个ChatMetaInfo回调
        KIMCoreChatGetDelegate.getChatMetaInfo(assumerId, chatId, object : IResultCallback<KIMCoreChatMeta> {
            override fun onSuccess(result: KIMCoreChatMeta?) {
                if (result == null) {
                    WLog.log(TAG, "getChatMetaInfo result is null")
                    return
                }
                if (!onceCallback) {
                    onceCallback = true
                    // Example: a helpdesk chat is reported with chattype helpdesk whatever the
                    // meta type is. A non-helpdesk chat whose meta type is 2 is reported with
                    // chattype "2".
                    statSendMsg(
                        msgType,
                        chatId,
                        sendSuccess,
                        chatType2Stat ?: result.type.toString(),
                        format = format, size = size, sendUseTime = sendUseTime
                    )
                }
            }

            override fun onError(errorCode: ErrorCode) {
                if (!onceCallback) {
                    onceCallback = true
                    // When the meta lookup fails, chattype is helpdesk for a helpdesk chat.
                    // Otherwise it is null and the key is omitted.
                    statSendMsg(
                        msgType,
                        chatId,
                        sendSuccess,
                        chatType2Stat,
                        format = format, size = size, sendUseTime = sendUseTime
                    )
                }
            }
        })
    }

    /**
     * 打开本地预览状态
     */
    @JvmStatic
    fun statOpenLocalFilePreview(fromSource: String, size: String) {
        // ispreview is always "0" here, following the existing marking for local preview, and size
        // is forwarded exactly as the caller formatted it.
        val attr = mapOf(
            ATTR_SCENARIO_LOCAL_FILE_PREVIEW to fromSource,// 进入来源
            ATTR_SIZE_LOCAL_FILE_PREVIEW to size, //文档大小
            ATTR_PREVIEW_LOCAL_FILE_PREVIEW to "0" // 是否云端预览，0：本地预览
        )

        StatManager.instance().event(
            EVENT_NAME_LOCAL_FILE_PREVIEW,
            attr
        )
    }

    /**
     * 打开本地预览点击状态
     */
    @JvmStatic
    fun statOpenLocalFilePreviewClick(
        fromSource: String,
        size: String,
        hasDownload: Int,
        buttonType: Int
    ) {
        // hasDownload and buttonType are sent as decimal strings. What each code means is decided
        // by the callers, not checked here.
        val attr = mapOf(
            ATTR_SCENARIO_LOCAL_FILE_PREVIEW to fromSource,// 进入来源
            ATTR_SIZE_LOCAL_FILE_PREVIEW to size, //文档大小
            ATTR_HAS_DOWNLOAD_LOCAL_FILE_PREVIEW to hasDownload.toString(), //是否已下载
            ATTR_BUTTON_NAME_LOCAL_FILE_PREVIEW to buttonType.toString(), //按钮类型
            ATTR_PREVIEW_LOCAL_FILE_PREVIEW to "0"// 是否云端预览，0：本地预览
        )

        StatManager.instance().event(
            EVENT_NAME_LOCAL_FILE_PREVIEW_CLICK,
            attr
        )
    }

    /**
     * 发送消息埋点
     */
    @JvmStatic
    fun statSendMsg(
        msgType: String, chatId: String,
        sendSuccess: Boolean, chatType: String? = null,
        format:String? = null,size:Long? = null,sendUseTime:Long? = null
    ) {
        try {
            // The four base attributes are always present. The chat id is passed through
            // WMD5Util.encode rather than sent as is, sendstatus is success or fail, and nettype
            // is wifi or mobile.
            val attr = mutableMapOf<String, String>(
                ATTR_MSG_TYPE to msgType,
                ATTR_CHAT_ID to WMD5Util.encode(chatId),
                ATTR_SEND_STATUS to if (sendSuccess) ATTR_SEND_SUCCESS else ATTR_SEND_FAIL,
                ATTR_NET_TYPE to if (
                    WNetworkUtil.getNetworkType() ==
                    WNetworkUtil.StateType.NET_WIFI
                ) ATTR_NET_WIFI else ATTR_NET_TYPE_DATA
            )

            // Optional fields are added only when present. chatType and format are skipped when
            // null or empty, so an empty format adds no key.
            if (!chatType.isNullOrEmpty()) {
                attr[ATTR_CHAT_TYPE] = chatType
            }
            if (!format.isNullOrEmpty()) {
                attr[ATTR_MEDIA_FORMAT] = format
            }
            // size and sendUseTime are added as decimal strings only when isNotNull holds for
            // them. A value of 0 is therefore still reported when it passes that check.
            if(isNotNull(size)){
                attr[ATTR_MEDIA_SIZE] = size.toString()
            }
            if(isNotNull(sendUseTime)){
                attr[ATTR_IMG_SEND_TIME] = sendUseTime.toString()
            }

            StatManager.instance().event(
                EVENT_NAME_CHAT_MSGBOX_EDITBOX_SEND,
                attr
            )
        } catch (e: Exception) {
        }
    }


    /**
     * 长按菜单点击
     */
    fun statMenuClick(menuItem: KIMMessageMenuItem) {
        // The first matching item class sets the menu name. Any other menu item leaves the name
        // empty, and no event is sent for it.
        try {
            var menuName = ""
            if (menuItem is KIMCopyMenuItem) {
                menuName = "copy"
            } else if (menuItem is KIMReplyMenuItem) {
                menuName = "reply"
            } else if (menuItem is KIMForwardMenuItem) {
                menuName = "forward"
            } else if (menuItem is KIMMultiSelectMenuItem) {
                menuName = "checkbox"
            } else if (menuItem is KIMRecallMenuItem) {
                menuName = "withdraw"
            } else if (menuItem is VoiceSpeakerPlayMenuItem) {
                menuName = "speakerplay"
            } else if (menuItem is VoiceReceiverPlayMenuItem) {
                menuName = "handsetplay"
            } else if (menuItem is VoiceToTextMenuItem) {
                menuName = "voicetotext"
            }

            if (menuName.isNotEmpty()) {
                // This uses the single key/value form of event instead of an attribute map.
                StatManager.instance().event(
                    EVENT_NAME_CHAT_MSGBOX_MSGLIST_LONGPRESS,
                    ATTR_NAME_MENU, menuName
                )
            }
        } catch (e: Exception) {
        }
    }

    /***
     * 点击发送
     */
    fun statSendButtonClick(){
        // statSendButtonClick and statReeditClick share one event and differ only in the operation
        // value. Neither catches exceptions, unlike the send and menu functions.
        StatManager.instance().event(
            EVENT_NAME_CHAT_MSGBOX_EDITBOX_CLICK,
            ATTR_NAME_OPERATION, "send"
        )
    }

    /**
     * 点击重新编辑
     */
    fun statReeditClick(){
        StatManager.instance().event(
            EVENT_NAME_CHAT_MSGBOX_EDITBOX_CLICK,
            ATTR_NAME_OPERATION, "reedit"
        )
    }

    /**
     * 长按菜单埋点
     */
    @JvmStatic
    fun traceLongPressMenu(@StatConst.MsgLongPressMenu menuItem: String) {
        // The map is sized for its single entry. Unlike statMenuClick, the menu name comes
        // straight from the caller, limited by the StatConst.MsgLongPressMenu annotation, and the
        // event is sent even if the string is empty.
        val attr = ArrayMap<String, String?>(1)
        attr[ATTR_NAME_MENU] = menuItem

        StatManager.instance().event(EVENT_NAME_CHAT_MSGBOX_MSGLIST_LONGPRESS, attr)
    }

}
