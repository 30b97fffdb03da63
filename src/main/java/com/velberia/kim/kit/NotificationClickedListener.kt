/*
 * Passes push notification clicks on to a caller-supplied handler that takes the click's Intent;
 * received push messages are ignored.
 */
package com.velberia.kim.kit

import android.content.Intent
import com.velberia.kim.core.push.KIMCorePushEventListener
import com.velberia.kim.core.push.KIMCorePushType
import com.norvavio.woa.sdk.push.RemotePushMessage

class NotificationClickedListener(
    private val listener: ((Intent) -> Boolean)
) : KIMCorePushEventListener {

    override fun onReceivedMessage(message: RemotePushMessage) {
        // nothing
    }

    override fun onNotificationMessageClicked(type: KIMCorePushType, intent: Intent?): Boolean {
        // A null Intent leaves the click unhandled. Otherwise the click counts as handled whatever
        // the handler returns.
        intent ?: return false
        listener.invoke(intent)
        return true
    }
}
