/*
 * Edge handler that ignores every reach-the-edge callback, whatever the direction.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.kit.ui.message.list.KMessageListView

internal object NoOpReachEdgeListener : KMessageListView.ReachTheEdgeHandler {
    override fun onReachTheEdge(direction: Int) {}
}
