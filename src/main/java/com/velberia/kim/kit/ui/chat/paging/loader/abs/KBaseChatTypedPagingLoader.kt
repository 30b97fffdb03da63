/*
 * Pages local chats filtered by a list of chat types. fetchPage blocks on the core's local history
 * query through RequestUtil.syncRequest, and fetchRecentPage simply reuses it. acceptsChat decides
 * whether a changed chat belongs to this loader's types.
 */
package com.velberia.kim.kit.ui.chat.paging.loader.abs

import com.velberia.kim.core.api.ChatType
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatPageParam
import com.velberia.kim.core.api.KIMCoreMoreChats
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.utils.request.RequestUtil
import com.velberia.kim.kit.utils.request.Result
import com.norvavio.woa.lib.wlog.WLog

/**
 * 按会话类型分页加载本地会话。
 *
 */
open class KBaseChatTypedPagingLoader(
    assumerId: String,
    val chatTypes: List<ChatType>,
    chatMergingDispatcher: KBaseChatMergingDispatcher,
) : AbsChatPagingLoader(assumerId, chatMergingDispatcher) {
    override val tag: String
        get() = "KBaseChatTypedPagingLoader($chatTypes}"

    override fun acceptsChat(chatId: String): Boolean {
        // Int.MIN_VALUE is the fallback for a chat whose type is unknown, and the return below
        // accepts that case.
        val chatType = KIMChatInfoManager.instance.getChatType(chatId, Int.MIN_VALUE)
        // 会话类型列表对应的整型会话类型
        val chatTypeIntRep = chatTypes.let {
            // when compares whole lists by equality, so only a list holding exactly one of these
            // types gets a code; for example, [COMMON, GROUP] yields null.
            when (it) {
                listOf(ChatType.CHAT_TYPE_COMMON) -> 1
                listOf(ChatType.CHAT_TYPE_GROUP) -> 2
                listOf(ChatType.CHAT_TYPE_FILE) -> 4
                else -> null
            }
        }
        // An unknown type, an unmapped list or a matching code accepts the chat; for example, a
        // group chat (2) is rejected by a common-only loader (1).
        return chatType == Int.MIN_VALUE || chatTypeIntRep == null || chatType == chatTypeIntRep
    }


    override fun fetchPage(
        nextPageParam: KIMCoreChatPageParam,
        kLoadMoreState: ChatPageState,
    ): Result<KIMCoreMoreChats> {
        WLog.log(tag, "loadMore($assumerId,$chatTypes), loading page:$nextPageParam.")
        return RequestUtil.syncRequest<KIMCoreMoreChats> { callback ->
            KIMCore.instance().loadMoreHistoryChatsByLocal(assumerId, nextPageParam, chatTypes, callback)
        }
    }

    override fun fetchRecentPage(
        nextPageParam: KIMCoreChatPageParam,
        kLoadMoreState: ChatPageState
    ): Result<KIMCoreMoreChats> {
        WLog.log(tag, "loadRecentPages($assumerId,$chatTypes), loading page:$nextPageParam.")
        return fetchPage(nextPageParam, kLoadMoreState)
    }
}
