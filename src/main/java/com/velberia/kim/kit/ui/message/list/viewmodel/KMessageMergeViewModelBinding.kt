/*
 * Binds a detail view model to a message list. Each state emission first resets the list's
 * refreshing and edge-loading behaviour. It then either shows the messages or only clears the
 * loading indicator, depending on the state kind. Separately, every lifecycle event of the owner
 * is passed to each supplied extension, in list order.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDetail
import com.velberia.kim.kit.ui.message.list.KMessageListView

/**
 * 用 [KMessageDetailViewModel] 驱动 [KMessageListView]。
 */
fun KMessageDetailViewModel.bindView(
    view: KMessageListView,
    lifecycleOwner: LifecycleOwner,
    extensions: List<KIMExpMessageDetail>
) {
    state.observe(lifecycleOwner) { vs ->
        view.stopRefreshing()

        // Edge paging is switched off on every state, so scrolling to either edge of the list does
        // nothing.
        view.reachTheEdgeHandler = NoOpReachEdgeListener
        view.disableRefresh()

        when (vs) {
            is KMessageDetailViewModel.ViewState.LoadedState -> {
                view.hideLoadingView()
                // An empty item list still goes to submitMessages below, with the empty-state view
                // shown on top.
                if (vs.wrapper.items.isEmpty()) {
                    view.showEmptyStateView()
                } else {
                    view.hideEmptyStateView()
                }
                view.stopRefreshing()
                view.submitMessages(vs.wrapper, {})
            }

            is KMessageDetailViewModel.ViewState.EmptyState -> {
                view.hideLoadingView()
                view.stopRefreshing()
            }
        }
    }
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            extensions.forEach {
                it.onStateChanged(source, event)
            }
        }

    })
}
