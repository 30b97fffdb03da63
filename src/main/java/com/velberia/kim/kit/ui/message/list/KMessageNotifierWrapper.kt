/*
 * Forwards change notifications to a weakly held notifier, so the wrapper never keeps it alive.
 * Once the notifier is collected, calls are logged and dropped.
 */
package com.velberia.kim.kit.ui.message.list

import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

class KMessageNotifierWrapper(private val notifierRef: WeakReference<KMessageListNotifier>) : KMessageListNotifier {
    override fun notifyMessagesChanged(messageExtras: List<MessageExtra>) {
        val notifier = notifierRef.get() ?: run {
            WLog.debugLog("[PostProcess], notifier has been recycled!")
            return
        }
        notifier.notifyMessagesChanged(messageExtras)
    }
}
