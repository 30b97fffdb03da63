/*
 * Pages the local chats of one box type. fetchPage turns the core's callback-based query into a
 * blocking call with RequestUtil.syncRequest, then logs the requested page and how many chats came
 * back. fetchRecentPage hands off to it unchanged.
 */
package com.velberia.kim.kit.ui.chat.paging.loader.abs

import com.velberia.kim.core.api.BoxType
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatPageParam
import com.velberia.kim.core.api.KIMCoreMoreChats
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.utils.request.RequestUtil
import com.velberia.kim.kit.utils.request.Result
import com.norvavio.woa.lib.wlog.WLog

/**
 * 收件箱会话分页加载器
 *
 */
open class KBaseInBoxChatPagingLoader(
    assumerId: String,
    val boxType: BoxType,
    chatMergingDispatcher: KBaseChatMergingDispatcher,
) : AbsChatPagingLoader(assumerId, chatMergingDispatcher = chatMergingDispatcher) {
    override val tag: String
        get() = "KBaseInBoxChatPagingLoader($boxType}"

    override fun fetchPage(
        nextPageParam: KIMCoreChatPageParam,
        kLoadMoreState: ChatPageState,
    ): Result<KIMCoreMoreChats> {
        WLog.log(tag, "loadMore($assumerId,$boxType), loading page:$nextPageParam.")
        return RequestUtil.syncRequest<KIMCoreMoreChats> { callback ->
            KIMCore.instance().loadMoreHistoryChatsByLocal(assumerId, nextPageParam, boxType, callback)
        }.also {
            // The size is read through safe calls, so when result or chatList is null the log
            // shows null instead of throwing.
            WLog.log(
                tag,
                "loadMore($assumerId,$boxType), page done:${nextPageParam}, size:${it.result?.chatList?.size}."
            )
        }
    }

    override fun fetchRecentPage(
        nextPageParam: KIMCoreChatPageParam,
        kLoadMoreState: ChatPageState
    ): Result<KIMCoreMoreChats> {
        // Recent pages use the same query as older pages, so they also get the same logging.
        return fetchPage(nextPageParam, kLoadMoreState)
    }
}
