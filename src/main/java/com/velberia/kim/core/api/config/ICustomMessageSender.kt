/*
 * Contract for a pluggable message sender: onSend returns a message or null, progress goes through
 * notifier, and onCanceled signals cancellation.
 */
package com.velberia.kim.core.api.config

import com.velberia.kim.core.api.KIMCoreMessage

interface ICustomMessageSender {
    var notifier: Notifier

    @Throws(Exception::class)
    fun onSend(originMsg: KIMCoreMessage): KIMCoreMessage?
    fun onCanceled()
    fun interface Notifier {
        fun onProgress(progress: Int, isFinished: Boolean)
    }
}
