/*
 * Declares entry points that open message-detail, chat, chat-tag, message-selection and
 * message-share screens, plus checks on chats, service-desk errors and whether a message can be
 * forwarded, on top of KIMISdkLinkupService. Each open or goto call except openChatTagManage has a
 * twin that inserts an assumerId right after context and keeps the other parameters in the same
 * order. Several openChat forms differ only by adding seq, launchMode or Bundle arguments. The
 * nested objects and the companion hold Int codes and extra key names for callers to share.
 */
package com.velberia.kim.kit.api

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMISdkKitService : KIMISdkLinkupService {
    companion object {
        /**
         * The FROM_* codes run from 0 through 9 with no gaps, so each is distinct; a new code
         * needs a value not yet taken.
         */
        const val EXTRA_FROM = "extra_from"
        const val EXTRA_CHAT_ID = "extra_chat_id"
        const val FROM_MESSAGE_LIST = 0
        const val FROM_TODO = 1
        const val FROM_MEETING = 2
        const val FROM_COLLECT = 3
        const val FROM_CONTACT = 4
        const val FROM_INVITE = 5
        const val FROM_DOWNLOAD_FILE_LIST = 6
        const val FROM_MY_ACCOUNT = 7
        const val FROM_SETTINGS = 8
        const val FROM_CHAT_FILES = 9
    }

    // 聊天类型
    object ChatType {
        /**
         * P2P, GROUP and FILE are the single bits 1, 2 and 4, while ALL is 0 rather than their sum
         * 7.
         */
        const val ALL = 0     // 所有类型
        const val P2P = 1     // 单聊
        const val GROUP = 2   // 群聊
        const val FILE = 4    // 文件传输助手
    }

    // 消息选择
    object FuncType {
        const val FUNC_NONE = 0
        const val FUNC_SELECT_RECENT_CHAT = 1 //展示最近聊天
        const val FUNC_SHARE_FORWARD = 2      //展示分享转发
    }

    fun openMessageDetail(
        context: Context?,
        chatId: String,
        chatName: String,
        messageID: String,
        messageType: String,
        sourceType: String?,
        messageExt: String?
    )

    /**
     * This is the form above with assumerId added; only sourceType and messageExt accept null.
     */
    fun openMessageDetail(
        context: Context?,
        assumerId: String,
        chatId: String,
        chatName: String,
        messageID: String,
        messageType: String,
        sourceType: String?,
        messageExt: String?
    )

    /**
     * Defaults written in an interface carry over to overriding implementations, which may not
     * restate them. seq has no default, so callers must pass it even when it is null.
     */
    fun openNewChat(context: Context, chatId: String, chatName: String = "", seq: Long?): Unit
    fun openNewChat(
        context: Context,
        assumerId: String,
        chatId: String,
        chatName: String = "",
        seq: Long?
    ): Unit

    /**
     * A call with two strings, openChat(ctx, "a", "b"), resolves here with chatId "a" and chatName
     * "b". Kotlin prefers the candidate that leaves fewer defaults unfilled, so the assumerId form
     * is not chosen.
     */
    fun openChat(context: Context, chatId: String, chatName: String = "")

    fun openChat(context: Context, assumerId: String, chatId: String, chatName: String = "")
    fun openChat(context: Context, chatId: String, chatName: String = "", seq: Long?)

    fun openChat(
        context: Context,
        assumerId: String,
        chatId: String,
        chatName: String = "",
        seq: Long?
    )

    /**
     * Unlike the shorter forms, chatName has no default here, and launchMode may be null.
     */
    fun openChat(
        context: Context,
        chatId: String,
        chatName: String,
        seq: Long?,
        launchMode: LaunchMode?
    )

    fun openChat(
        context: Context,
        assumerId: String,
        chatId: String,
        chatName: String,
        seq: Long?,
        launchMode: LaunchMode?
    )

    fun openChat(context: Context, chatId: String, chatName: String, bundle: Bundle)

    fun openChat(
        context: Context,
        assumerId: String,
        chatId: String,
        chatName: String,
        bundle: Bundle
    )

    /**
     * 指定chatId从哪条消息开始加载
     * chatName:聊天页头展示的名字
     * messageSeq:指定加载消息的seq
     */
    fun getMessageListBundle(chatId: String, chatName: String?, messageSeq: Long?): Bundle?

    fun getChatTagCount(chatId: String): LiveData<Int>

    fun setChatSelected(chatId: String): Unit

    fun openChatTagManage(context: Context, chatId: String): Unit

    fun isServiceDeskChat(chatId: String): Boolean
    /**
     * Both the error code and the returned hint may be null.
     */
    fun getServiceDeskErrorHint(errorCode: String?): String?

    fun setBoxSelected(boxId: String, boxType: Int): Unit

    fun gotoSelectMessage(
        context: Context,
        chatId: String,
        chatName: String?,
        selectMessages: Array<KIMCoreMessage>?,
        kimMessageSelectListener: KIMMessageSelectListener?
    )

    fun gotoSelectMessage(
        context: Context, assumerId: String, chatId: String, chatName: String?,
        selectMessages: Array<KIMCoreMessage>?, kimMessageSelectListener: KIMMessageSelectListener?
    )

    /**
     * isMergeForward picks which forwarding mode the same message is checked against.
     */
    fun isMessageSupportForward(
        kimCoreMessage: KIMCoreMessage,
        isMergeForward: Boolean
    ): Boolean

    // 消息分享
    fun gotoShareMessage(
        context: Context,
        chatId: String,
        chatName: String?,
        syncBtnText: String?,
        kimMessageShareListener: KIMMessageShareListener?
    )

    fun gotoShareMessage(
        context: Context,
        assumerId: String,
        chatId: String,
        chatName: String?,
        syncBtnText: String?,
        kimMessageShareListener: KIMMessageShareListener?
    )
}
