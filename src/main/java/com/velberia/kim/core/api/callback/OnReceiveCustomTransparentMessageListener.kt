/*
 * Listener receiving custom transparent messages as a plain string payload.
 */
package com.velberia.kim.core.api.callback

interface OnReceiveCustomTransparentMessageListener {
    fun onReceived(data: String)
}
