/*
 * Feeds connection states to the title bar while owner lives; only ConnectedState values reach it,
 * and other state kinds leave it unchanged.
 */
package com.velberia.kim.kit.ui.chat.list.titlebar.viewmodel

import androidx.lifecycle.LifecycleOwner
import app.chat.viewmodel.ChatListViewModel
import com.velberia.kim.kit.ui.chat.list.titlebar.KChatListTitleBarView

fun ChatListViewModel.bindViewModel(titleBar: KChatListTitleBarView, owner: LifecycleOwner) {
    connectState.observe(owner) { state ->
        if (state is ChatListViewModel.ConnectState.ConnectedState) {
            titleBar.setConnectState(state.state)
        }
    }
}
