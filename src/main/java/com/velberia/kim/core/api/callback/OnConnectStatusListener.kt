package com.velberia.kim.core.api.callback

/**
 * Reports connection status changes: 0 connecting, 1 disconnected, 2 connected, 3 reconnected.
 */
interface OnConnectStatusListener {
    fun change(status: Int)
}
