/*
 * Listener receiving message read-status changes as KIMCoreCmdReadStatus objects.
 */
package com.velberia.kim.core.api.callback

import com.velberia.kim.core.api.cmd.KIMCoreCmdReadStatus

interface OnMessageReadStatusListener {
    fun onMessageReadStatusChanged(status: KIMCoreCmdReadStatus)
}
