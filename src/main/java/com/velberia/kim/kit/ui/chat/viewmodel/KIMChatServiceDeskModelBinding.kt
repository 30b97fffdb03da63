/*
 * Connects a KServiceDeskViewModel and a KChatEntryViewModel to a KChatListView for one lifecycle
 * owner. Service desk state drives the loading view and the chat rows. Entry events and pagination
 * state drive item refreshes and the load-more indicator. User operations on chats and boxes go
 * back to the entry view model as Action values. Every resume reloads recent chats and starts
 * ChatChangedObserver, and every pause stops it. Each call adds its own observers, so binding the
 * same view and owner twice doubles every update.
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
import com.velberia.kim.kit.ui.chat.list.adapter.cell.ChatFooter
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel.Action
import com.norvavio.woa.lib.wlog.WLog

internal fun KServiceDeskViewModel.bindServiceDeskModel(
    view: KChatListView,
    chatEntryViewModel: KChatEntryViewModel,
    lifecycleOwner: LifecycleOwner
) {
    serviceDeskState.observe(lifecycleOwner, Observer { state ->
        updateChatsState(lifecycleOwner, view, state)
    })
    LiveEventObserver.bind(chatEntryViewModel.extChatChangedEvent, lifecycleOwner) {
        notifyExtItemChanged(view, it)
    }
    // Paging is allowed only when more chats exist and no page is loading; for example, endOfChats
    // false with loadingMore true disables it. The loading-more indicator is toggled only for the
    // two listed pagingFrom values, and other values leave it as it is.
    chatEntryViewModel.paginationState?.observe(lifecycleOwner, Observer { state ->
        view.setPaginationEnabled(!state.endOfChats && !state.loadingMore)
        val pagingFrom = state.pagingFrom
        if (pagingFrom == "LOAD_MORE_BY_USER" || pagingFrom == "LOAD_MORE_UNTIL_HIT_UNREAD") {
            if (state.loadingMore) {
                view.showLoadingMore()
            } else {
                view.hideLoadingMore()
            }
        }
    })
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                // Runs on every resume, so recent chats are reloaded each time the owner comes
                // back.
                Lifecycle.Event.ON_RESUME -> {
                    chatEntryViewModel?.let {
                        WLog.log("KIMChatServiceDeskModel", "KIMChatServiceDeskModel.bindView loadChats entry")
                        chatEntryViewModel.loadRecentChats()
                    }
                    // 观察
                    ChatChangedObserver.observe(lifecycleOwner) {
                        notifyItemChanged(view, it)
                    }
                }
                // Pairs with the observe call on resume, so item change notices reach the view
                // only while the owner is resumed.
                Lifecycle.Event.ON_PAUSE -> {
                    // 放弃观察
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

    // Each chat operation maps one to one onto an Action for the entry view model.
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

private fun notifyExtItemChanged(
    view: KChatListView,
    extChatChangedEvent: KBaseChatListViewModel.ExtChatChangedEvent
) {
    view.notifyExtItemChanged(extChatChangedEvent.chatItem, extChatChangedEvent.payload)
}

private fun updateChatsState(
    lifecycleOwner: LifecycleOwner,
    view: KChatListView,
    state: KBaseChatListViewModel.State
) {
    // States that arrive before the owner is STARTED are ignored rather than applied.
    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        when (state.isLoading) {
            true -> {
                view.showLoadingView()
            }
            false -> {
                view.hideLoadingView()
                WLog.log("KIMChatServiceDeskModel", "KIMChatServiceDeskModel state.observeForever loadChats")
                // ChatFooter rows are removed before the list reaches the view, so this list shows
                // no footer.
                val serviceDeskItem = state.chats.filterNot {
                    it is ChatFooter
                }
                view.setChats(serviceDeskItem)
            }
        }
    }
}
