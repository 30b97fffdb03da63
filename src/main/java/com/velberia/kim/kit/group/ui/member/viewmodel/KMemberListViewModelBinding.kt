/*
 * Connects a KMemberListViewModel to a KMemberListView. An edge signal of -1 from the view sends
 * LoadMore, every state change either shows the loading view or hides it and pushes the list, and
 * the owner's ON_CREATE sends the first LoadMore.
 */
package com.velberia.kim.kit.group.ui.member.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.group.ui.member.list.KMemberListView

internal fun KMemberListViewModel.bindView(view: KMemberListView, lifecycleOwner: LifecycleOwner) {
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
            // The list is pushed only once loading ends, so the view keeps the previous list while
            // a page is loading.
            view.setMemberList(state.list)
        }
    }
    // 生命周期跟随
    lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // addObserver replays events up to the owner's current state, so ON_CREATE arrives
                // even if the owner is already created.
                onEvent(KBaseMemberListViewModel.Event.LoadMore)
            }
            else -> {}
        }
    })
}
