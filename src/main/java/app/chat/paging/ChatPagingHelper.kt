/*
 * Maps a requested list of chat types to the paging loader and merging dispatcher that serve it,
 * and holds the checks used while showing the chat list. Both factories match the whole list by
 * value, so only null and specific single-element lists select a dedicated class. The visibility
 * check combines box, deleted, disband and undisturb flags with two tests on the last message.
 */
package app.chat.paging

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.chat.paging.dispatcher.KChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.dispatcher.KInBoxChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.dispatcher.KInTagChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.dispatcher.KMentionChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.dispatcher.KStickChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.dispatcher.KTypedChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.ChatListViewState
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.loader.AssistantChatPagingLoader
import com.velberia.kim.kit.ui.chat.paging.loader.FileChatPagingLoader
import com.velberia.kim.kit.ui.chat.paging.loader.CommonChatTypedPagingLoader
import com.velberia.kim.kit.ui.chat.paging.loader.KAllChatPagingLoader
import com.velberia.kim.kit.ui.chat.paging.loader.KInTagChatPagingLoader
import com.velberia.kim.kit.ui.chat.paging.loader.KMentionChatPagingLoader
import com.velberia.kim.kit.ui.chat.paging.loader.KServiceDeskChatPagingLoader
import com.velberia.kim.kit.ui.chat.paging.loader.KStickChatPagingLoader
import com.velberia.kim.kit.ui.chat.paging.loader.NoOpChatPagingListener
import com.velberia.kim.kit.ui.chat.paging.loader.RobotInBoxChatPagingLoader
import com.velberia.kim.kit.ui.chat.paging.loader.SubscriptionInBoxChatPagingLoader
import com.velberia.kim.kit.ui.chat.paging.loader.abs.PageLoader
import com.norvavio.stat.apm.ApmLogger
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.apm.WApmStatManager

/**
 * when compares chatTypes with List.equals. For example, listOf(1) matches the second branch,
 * while listOf(1, 2) matches no branch and falls to else.
 */
fun createPagingLoader(
    assumerId: String,
    chatTypes: List<Int>?,
    chatMergingDispatcher: KBaseChatMergingDispatcher
): PageLoader {
    return when (chatTypes) {
        listOf(4) -> {
            FileChatPagingLoader(assumerId, chatMergingDispatcher)
        }

        listOf(1) -> {
            CommonChatTypedPagingLoader(
                assumerId,
                chatMergingDispatcher
            )
        }

        listOf(2147483646) -> {
            KMentionChatPagingLoader(assumerId, chatMergingDispatcher)
        }

        listOf(Int.MAX_VALUE) -> {
            KServiceDeskChatPagingLoader(assumerId, chatMergingDispatcher)
        }

        listOf(2147483645) -> {
            AssistantChatPagingLoader(assumerId, chatMergingDispatcher)
        }

        listOf(2147483642) -> {
            RobotInBoxChatPagingLoader(assumerId, chatMergingDispatcher)
        }

        listOf(2147483641) -> {
            SubscriptionInBoxChatPagingLoader(assumerId, chatMergingDispatcher)
        }

        listOf(2147483644) -> {
            KInTagChatPagingLoader(assumerId, chatMergingDispatcher)
        }
        listOf(2147483643) -> {
            KStickChatPagingLoader(assumerId, chatMergingDispatcher)
        }
        null -> {
            KAllChatPagingLoader(assumerId, chatMergingDispatcher)
        }
        else -> {
            // An unmatched list throws only in debuggable builds. Other builds get a
            // NoOpChatPagingListener instead of failing.
            if (WAppRuntime.isDebugable()) {
                throw IllegalArgumentException("No such IChatPagingLoader relate to chatTypes:$chatTypes")
            } else {
                NoOpChatPagingListener()
            }
        }
    }
}

/**
 * Here both null and any unmatched list reach the else branch. listOf(2) selects the typed
 * dispatcher, and the in-box and typed dispatchers also receive chatTypes itself.
 */
fun createMergingDispatcher(
    assumerId: String,
    chatTypes: List<Int>?,
    dispatcherProvider: ChatListViewState,
): KBaseChatMergingDispatcher {
    return when (chatTypes) {
        listOf(2147483645),
        listOf(2147483641),
        listOf(2147483642),
            -> {
            KInBoxChatMergingDispatcher(
                assumerId, chatTypes, dispatcherProvider
            )
        }

        listOf(2147483644) -> {
            KInTagChatMergingDispatcher(assumerId, dispatcherProvider)
        }

        listOf(2147483643) -> {
            KStickChatMergingDispatcher(assumerId, dispatcherProvider)
        }

        listOf(4),
        listOf(2),
        listOf(Int.MAX_VALUE),
        listOf(1),
            -> {
            KTypedChatMergingDispatcher(assumerId, chatTypes, dispatcherProvider)
        }

        listOf(2147483646) -> {
            KMentionChatMergingDispatcher(assumerId, dispatcherProvider)
        }

        else -> {
            KChatMergingDispatcher(
                assumerId, dispatcherProvider
            )
        }
    }
}

/**
 * Returns true for every chat type other than 4. A type-4 chat passes only when its last message
 * carries the same chatId as the chat.
 */
fun isSameChatAsLastMsg(chat: KIMCoreChat): Boolean {
    return chat.chatType != 4 || chat.chatId == chat.lastMsg?.chatId
}

/**
 * && stops at the first false check, so hasValidLastMsg runs only for chats with box type 0 that
 * are not deleted and pass the last-message chat check.
 */
fun isVisibleInList(chat: KIMCoreChat): Boolean {
    return chat.boxType == 0
            && !chat.isDeleted()
            && isSameChatAsLastMsg(chat)
            && hasValidLastMsg(chat)
            && !chat.isDisband()
            && !chat.isUnDisturb()
}

/**
 * Uses an exact, case-sensitive comparison; null or any other string returns false.
 */
fun isChatUnavailableError(msg: String?): Boolean =
    msg == "UserNotInThisChat" ||
            msg == "chatNotExists"

fun syncRobotBoxSetting(chats: Collection<KIMCoreChat>) {
    // A chat with boxType 4 triggers one asynchronous setting fetch, but only while the cached
    // setting reads false, and false is also the value when it is absent. firstOrNull stops at the
    // first match, so many such chats still cause one call, and an empty collection causes none.
    if (!KIM.control.getCacheCropSetting("kim_robot_box_enable", false)) {
        val isConfigChanged = chats.firstOrNull { chat ->
            chat.boxType == 4
        }
        if (isConfigChanged != null) {
            KIM.control.asyncCropSetting(null)
        }
    }
}

fun reportChatListShown() {
    // The follow-up log is written only when the receive marker was logged earlier. The scene end
    // below is reported on every call.
    if (ApmLogger.isContain("client_receive_msg")) {
        ApmLogger.logNoOverload("new_msg_show_in_chat_list")
    }
    WApmStatManager.sceneEndWithLimit(WApmStatManager.SceneType.CHAT_LIST_SHOW)
}

/**
 * Requires a non-null last message, a non-zero sendTime, and either a non-zero id or a msgId that
 * parses as Long. For example, id 0 with msgId "123" and sendTime 5 gives true, while id 0 with
 * msgId "abc" gives false.
 */
fun hasValidLastMsg(chat: KIMCoreChat): Boolean {
    return chat.lastMsg?.run {
        (id != 0L || msgId.toLongOrNull() != null) && sendTime != 0L
    } ?: false
}
