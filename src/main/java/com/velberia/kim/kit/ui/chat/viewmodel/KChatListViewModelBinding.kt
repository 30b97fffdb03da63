/*
 * Connects a KBaseChatListViewModel to a KChatListView for one lifecycle owner. bindView observes
 * list state, extension item events and pagination state, and renders each through a small helper;
 * the list is filtered by chatTypes, showBoxes, showFooter and excludedItems. View gestures such
 * as reaching the end and chat or box operations are sent back as Action objects. On resume it
 * loads older and recent chats and subscribes to ChatChangedObserver, and on pause it loads newer
 * chats and unsubscribes. Duty-enable state from the seats service, when that service exists, is
 * forwarded only when it is true.
 */
package com.velberia.kim.kit.ui.chat.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.api.seats.KIMISdkSeatsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.internal.LiveEventObserver
import com.velberia.kim.kit.ui.chat.list.ChatChangedObserver
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.list.adapter.KExtChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.cell.ChatFooter
import com.velberia.kim.kit.ui.chat.list.adapter.cell.UnsupportedChatItem
import com.velberia.kim.kit.utils.KFastClick
import com.norvavio.woa.lib.wlog.WLog

/**
 * Scrolls to the first unread chat after a list update, but only for an unfiltered binding
 * (chatTypes null) whose last paging was LOAD_MORE_UNTIL_HIT_UNREAD. oldList and newList are not
 * used.
 */
private fun KBaseChatListViewModel.onCurrListChanged(
    chatTypes: List<Int>?,
    view: KChatListView,
    oldList: List<KChatListItem>?,
    newList: List<KChatListItem>?
) {
    // Falls back to the current time, so with no signalTime the logged cost is about 0 ms. With a
    // signal at 1000 and now at 1250, it logs 250.
    val signalTime = state.value?.signalTime?.second ?: System.currentTimeMillis()

    WLog.log("KBaseChatListViewModel", "OnCurrListChanged, pagingFrom:${state.value?.pagingFrom},total cost:${System.currentTimeMillis() - signalTime},signalTime:${state.value?.signalTime}")

    if (chatTypes != null) return
    if (state.value?.pagingFrom != "LOAD_MORE_UNTIL_HIT_UNREAD") return

    // When KFastClick reports a repeat for this key within 500 ms, the scroll is skipped.
    if (KFastClick.isFastDoubleClick("LOAD_MORE_UNTIL_HIT_UNREAD", 500)) {
        WLog.log("KBaseChatListViewModel", "OnCurrListChanged,isFastDoubleClick true,pagingFrom:${state.value?.pagingFrom}, signalTime:${state.value?.signalTime}")
        return
    }
    // Posted so the scroll runs on the view's queue after the current list update has been
    // handled.
    view.post {
        scrollToUnreadItem(view)
    }
}

private fun scrollToUnreadItem(view: KChatListView) {
    view.scrollToUnread()
}

private fun renderState(
    lifecycleOwner: LifecycleOwner,
    view: KChatListView,
    viewModel: KBaseChatListViewModel,
    chatTypes: List<Int>?,
    showBoxes: Boolean,
    excludedItems: List<KExtChatItem>?,
    showFooter: Boolean,
    state: KBaseChatListViewModel.State
) {
    // Nothing is rendered unless the owner is at least STARTED. A loading state only shows the
    // loading view and leaves the list as it is.
    if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return
    }
    if (state.isLoading) {
        view.showLoadingView()
        return
    }
    view.hideLoadingView()
    WLog.log(
        "KBaseChatListViewModel",
        "KBaseChatListViewModel state.observeForever loadChats size:" + state.chats?.size + " hashCode:" + viewModel.hashCode() + ", signalTime:" + state.signalTime
    )
    // A non-loading state must carry non-null chats, or the !! throws. For example, with chatTypes
    // [1] a chat of type 2 is dropped, but a box item passes that check because chatTypes is
    // tested only on BaseChatItem.
    val filtered = state.chats!!.filter {
        // Null chatTypes keeps every chat type. Boxes appear only when showBoxes is set, excluded
        // items are matched by equality, UnsupportedChatItem is never shown, and the footer appears
        // only when showFooter is set.
        if (it is BaseChatItem) {
            if (chatTypes != null && chatTypes.contains(it.item.chat.chatType).not()) {
                return@filter false
            }
        } else if (it is BaseBoxItem) {
            if (showBoxes.not()) {
                return@filter false
            }
        }
        if (excludedItems != null && excludedItems.contains(it)) {
            return@filter false
        }
        if (it is UnsupportedChatItem) {
            return@filter false
        }
        if (showFooter.not() && it is ChatFooter) {
            return@filter false
        }
        return@filter true
    }
    view.setChats(filtered)

}

private fun renderExtItemChanged(view: KChatListView, it: KBaseChatListViewModel.ExtChatChangedEvent) {
    view.notifyExtItemChanged(it.chatItem, it.payload)
}

private fun renderPagination(view: KChatListView, state: KBaseChatListViewModel.PaginationState) {
    // Paging stays enabled only while more chats exist and no load is running. For example,
    // endOfChats false with loadingMore true disables it.
    val enabled = !state.endOfChats && !state.loadingMore
    view.setPaginationEnabled(enabled)
    // The loading-more indicator changes only for user-driven or until-unread paging. Any other
    // pagingFrom leaves it in its current state.
    if ((state.pagingFrom == "LOAD_MORE_BY_USER") || (state.pagingFrom == "LOAD_MORE_UNTIL_HIT_UNREAD")) {
        if (state.loadingMore) view.showLoadingMore() else view.hideLoadingMore()
    }
}

private fun KBaseChatListViewModel.notifyDutyStatus(
    dutyEnable: Boolean
) {
    // A false value is never forwarded, so turning duty off is not passed on from here.
    if (dutyEnable) {
        notifyDutyEnableStatusChange(dutyEnable)
    }
}


private fun KBaseChatListViewModel.reachEndOfList(chatTypes: List<Int>?) {
    onAction(KBaseChatListViewModel.Action.ReachedEndOfList(chatTypes))
}

fun KBaseChatListViewModel.bindView(
    view: KChatListView,
    chatTypes: List<Int>?,
    showBoxes: Boolean,
    showFooter: Boolean,
    excludedItems: List<KExtChatItem>?,
    lifecycleOwner: LifecycleOwner
) {

    view.setOnCurrListChangedListener { oldList, newList ->
        onCurrListChanged(chatTypes, view, oldList, newList)
    }

    state.observe(lifecycleOwner) { it ->
        renderState(
            lifecycleOwner,
            view,
            this,
            chatTypes,
            showBoxes,
            excludedItems,
            showFooter,
            it
        )
    }

    LiveEventObserver.bind(extChatChangedEvent, lifecycleOwner) {
        renderExtItemChanged(view, it)
    }

    paginationState.observe(lifecycleOwner) {
        renderPagination(view, it)
    }

    // On each resume it loads older, then recent chats and subscribes to ChatChangedObserver, and
    // on each pause it loads newer chats and unsubscribes, so change notifications reach the view
    // only between resume and pause.
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                loadOlderChats()
                WLog.log("KBaseChatListViewModel", "onStateChanged loadChats entry")
                loadRecentChats()
                ChatChangedObserver.observe(
                    lifecycleOwner
                ) {
                    view.notifyItemChanged(it.chatId, it.extra)
                }
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                loadNewerChats()
                // remove notification
                ChatChangedObserver.removeObserver()
            }
        }
    })

    // The end-of-list action carries this binding's chatTypes, which may be null.
    view.setOnEndReachedListener {
        reachEndOfList(chatTypes)
    }

    // Each chat operation maps one-to-one onto a matching Action sent through onAction.
    view.setOnChatOperationListener(object : KChatListView.OnChatOperationListener {
        override fun onMarkUnread(unread: Boolean, chatId: String) {
            onAction(KBaseChatListViewModel.Action.MarkUnread(unread, chatId))
        }

        override fun onRemoveBox(boxId: Long) {
            onAction(KBaseChatListViewModel.Action.RemoveBox(boxId))
        }

        override fun onRemoveChat(chatId: String) {
            onAction(KBaseChatListViewModel.Action.RemoveChat(chatId))
        }

        override fun onStickOnTop(stick: Boolean, chatId: String) {
            onAction(KBaseChatListViewModel.Action.StickOnTop(stick, chatId))
        }

        override fun onUnDisturbSet(unDisturb: Boolean, chatId: String) {
            onAction(KBaseChatListViewModel.Action.SetUnDisturb(unDisturb, chatId))
        }
    })

    view.setOnBoxOperationListener(object : KChatListView.OnBoxOperationListener {
        override fun onStickOnTop(stick: Boolean, boxId: Long) {
            onAction(KBaseChatListViewModel.Action.BoxStickOnTop(stick, boxId))
        }
    })

    // If no seats service is registered, the safe call skips duty observation entirely.
    KIM.getService().getLinkUpService(KIMISdkSeatsService::class.java)?.observeDutyEnableState(
        lifecycleOwner
    ) { dutyEnable ->
        notifyDutyStatus(dutyEnable)

    }
}
