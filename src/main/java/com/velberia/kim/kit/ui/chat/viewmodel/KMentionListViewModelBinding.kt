/*
 * Connects a KMentionViewModel and a KChatEntryViewModel to a KChatListView for one lifecycle
 * owner. The mention view model's state drives the loading view and the rows, which are shown
 * unfiltered. The entry view model supplies item refresh events and pagination state, and it
 * receives every chat and box operation as an Action. Reaching the end of the list asks the entry
 * view model for more chats. Each resume reloads mentions and recent chats and starts
 * ChatChangedObserver, and each pause stops it.
 */
package com.velberia.kim.kit.ui.chat.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.velberia.kim.kit.common.internal.LiveEventObserver
import com.velberia.kim.kit.ui.chat.list.ChatChangedObserver
import com.velberia.kim.kit.ui.chat.list.ChatChangedObserver.ChatExtra
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel.Action
import com.norvavio.woa.lib.wlog.WLog

fun KMentionViewModel.bindMentionListViewModel(
    view: KChatListView,
    chatEntryViewModel: KChatEntryViewModel,
    lifecycleOwner: LifecycleOwner
) {
    state.observe(lifecycleOwner, Observer { state ->
        updateChatsState(lifecycleOwner, view, state)
    })

    // extChatChangedEvent is treated as nullable here, so no refresh binding is made when it is
    // null.
    chatEntryViewModel.extChatChangedEvent?.let { event ->
        LiveEventObserver.bind(event, lifecycleOwner) {
            notifyExtItemChangedForMention(view, it)
        }
    }
    chatEntryViewModel.paginationState?.observe(lifecycleOwner, Observer {
        updatePagination(view, it)
    })
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                // Mentions are requested before recent chats, and both reload each time the owner
                // resumes.
                Lifecycle.Event.ON_RESUME -> {
                    loadMentions2()
                    WLog.log(TAG, "onStateChanged loadChats entry")
                    chatEntryViewModel?.loadRecentChats()
                    ChatChangedObserver.observe(lifecycleOwner) {
                        notifyItemChanged(view, it)
                    }
                }
                // Stops the observation started on resume, so change notices are taken only while
                // the owner is resumed.
                Lifecycle.Event.ON_PAUSE -> {
                    ChatChangedObserver.removeObserver()
                }
                else -> {
                }
            }
        }

        private fun notifyItemChanged(view: KChatListView, it: ChatExtra) {
            view.notifyItemChanged(it.chatId, it.extra)
        }
    })

    // The view reports the end of the list, and requestMoreChats turns that into a
    // ReachedEndOfList action.
    view.setOnEndReachedListener {
        requestMoreChats(chatEntryViewModel)
    }

    view.setOnChatOperationListener(object : KChatListView.OnChatOperationListener {
        override fun onStickOnTop(stick: Boolean, chatId: String) {
            chatEntryViewModel?.onAction(Action.StickOnTop(stick, chatId))
        }

        override fun onRemoveChat(chatId: String) {
            chatEntryViewModel?.onAction(Action.RemoveChat(chatId))
        }

        override fun onRemoveBox(boxId: Long) {
            chatEntryViewModel?.onAction(Action.RemoveBox(boxId))
        }

        override fun onMarkUnread(unread: Boolean, chatId: String) {
            chatEntryViewModel?.onAction(Action.MarkUnread(unread, chatId))
        }

        override fun onUnDisturbSet(unDisturb: Boolean, chatId: String) {
            chatEntryViewModel?.onAction(Action.SetUnDisturb(unDisturb, chatId))
        }
    })

    view.setOnBoxOperationListener(object : KChatListView.OnBoxOperationListener {
        override fun onStickOnTop(stick: Boolean, boxId: Long) {
            chatEntryViewModel?.onAction(Action.BoxStickOnTop(stick, boxId))
        }
    })
}

private fun updateChatsState(
    lifecycleOwner: LifecycleOwner,
    view: KChatListView,
    state: KBaseChatListViewModel.State
) {
    // Ignores states that arrive before the owner is STARTED.
    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        when (state.isLoading) {
            true -> {
                view.showLoadingView()
            }
            false -> {
                view.hideLoadingView()
                WLog.log(TAG, "KChatMentionViewModel state.observeForever loadChats")
                // Unlike the service desk binding, the chats go to the view without removing
                // footer rows.
                view.setChats(state.chats)
            }
        }
    }
}

private const val TAG = "KChatMentionViewModel"

private fun notifyExtItemChangedForMention(
    view: KChatListView,
    extChatChangedEvent: KBaseChatListViewModel.ExtChatChangedEvent
) {
    view.notifyExtItemChanged(extChatChangedEvent.chatItem, extChatChangedEvent.payload)
}

/**
 * Enables paging only if more chats exist and none are loading; for example, endOfChats false with
 * loadingMore false enables it. The load-more indicator follows loadingMore only when pagingFrom
 * is one of the two listed values.
 */
private fun updatePagination(
    view: KChatListView,
    it: KBaseChatListViewModel.PaginationState
) {
    view.setPaginationEnabled(!it.endOfChats && !it.loadingMore)
    if (it.pagingFrom == "LOAD_MORE_BY_USER" || it.pagingFrom == "LOAD_MORE_UNTIL_HIT_UNREAD") {
        if (it.loadingMore) {
            view.showLoadingMore()
        } else {
            view.hideLoadingMore()
        }
    }
}

private fun requestMoreChats(
    chatEntryViewModel: KChatEntryViewModel
) {
    // The action carries an empty list, and the entry view model decides what to load next.
    chatEntryViewModel.onAction(
        Action.ReachedEndOfList(
            emptyList()
        )
    )

}
