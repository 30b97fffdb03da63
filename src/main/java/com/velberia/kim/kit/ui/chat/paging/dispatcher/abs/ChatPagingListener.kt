/*
 * Receives paging events: resets, single or batched chat loads and clears, each carrying a trace
 * id pair, plus load start, finish, clear and foreground changes.
 */
package com.velberia.kim.kit.ui.chat.paging.dispatcher.abs

import androidx.annotation.AnyThread
import com.velberia.kim.core.api.KIMCoreChat

interface ChatPagingListener {

    fun onPagingReset()

    fun onChatLoaded(chat: KIMCoreChat, loadTraceId: Pair<String, Long>)

    @AnyThread
    fun onChatsLoaded(tag: String, chats: List<KIMCoreChat>, loadTraceId: Pair<String, Long>)

    @AnyThread
    fun onChatsCleared(tag: String, loadTraceId: Pair<String, Long>)

    fun onLoadStarted()
    fun onLoadFinished()

    fun onClear()

    fun onForeground()
    fun onBackground()

}
