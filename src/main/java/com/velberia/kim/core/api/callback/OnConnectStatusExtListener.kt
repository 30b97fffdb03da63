/*
 * Listener receiving connection status changes as an integer code plus message.
 */
package com.velberia.kim.core.api.callback

interface OnConnectStatusExtListener {
    fun change(code: Int, msg: String)
}
