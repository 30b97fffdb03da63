/*
 * Connects a KRecentChatListViewModel to a KMemberListView. Reaching the -1 edge sends LoadMore,
 * each state update toggles the loading view and pushes the list once loading ends, and the
 * owner's ON_CREATE requests the first page.
 */
package com.velberia.kim.kit.group.ui.member.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.group.ui.member.list.KMemberListView

internal fun KRecentChatListViewModel.bindView(view: KMemberListView, lifecycleOwner: LifecycleOwner) {
    // 滚动到边缘时加载更多
    view.setReachTheEdgeHandler(KMemberListView.ReachTheEdgeHandler { edge: Int ->
        when (edge) {
            -1 -> {
                onEvent(KBaseMemberListViewModel.Event.LoadMore)
            }
        }
    })
    // 状态观察
    state.observe(lifecycleOwner) { state ->
        if (state.isLoading) {
            view.showLoadingView()
        } else {
            view.hideLoadingView()
            // Each push carries the whole accumulated list, not only the latest page.
            view.setMemberList(state.list)
        }
    }
    // 生命周期跟随
    lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // The first page uses the same LoadMore path as scrolling, starting from offset 0.
                onEvent(KBaseMemberListViewModel.Event.LoadMore)
            }
            else -> {}
        }
    })
}
