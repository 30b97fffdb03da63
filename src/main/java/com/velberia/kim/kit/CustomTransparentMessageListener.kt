/*
 * Forwards each received custom transparent message string unchanged to the wrapped listener, with
 * no filtering or state of its own.
 */
package com.velberia.kim.kit

import com.velberia.kim.core.api.callback.OnReceiveCustomTransparentMessageListener

class CustomTransparentMessageListener(
    private val listener: OnReceiveCustomTransparentMessageListener
) : OnReceiveCustomTransparentMessageListener {

    override fun onReceived(message: String) {
        listener.onReceived(message)
    }
}
