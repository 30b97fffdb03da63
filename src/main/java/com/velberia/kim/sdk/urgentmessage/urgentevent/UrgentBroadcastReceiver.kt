/*
 * Receives broadcasts on three package-scoped actions and forwards each one. Pushed command JSON
 * goes to UrgentEventDataManager.handleCmdJson with an optional sender identity. The load action
 * calls loadUrgentMessage, and the goto-link action opens a link through UrlRouter. The companion
 * builds both the matching IntentFilter and the intents senders use, so action strings and extra
 * keys agree on both sides.
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.kit.UrlRouter
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.io.Serializable

class UrgentBroadcastReceiver(var urgentEventDataManager: UrgentEventDataManager) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        // Broadcasts with a null intent, null action or empty action are ignored; unknown actions
        // fall through the when and do nothing.
        if (intent != null && intent.action != null && intent.action!!.isNotEmpty()) {
            WLog.log(TAG, "接收到action=${intent.action}")
            when (intent.action) {
                URGENT_EVENT_ACTION_NOTIFY_WEBSOCKET_JSON -> {
                    // The receiver extra is passed on only if it comes back as a KIMCoreIdentity,
                    // otherwise as null. A missing JSON extra means nothing is handled.
                    val receiver = intent.getSerializableExtra(EXTRA_URGENT_EVENT_RECEIVER)
                    intent.getStringExtra(EXTRA_URGENT_EVENT_DATA)?.let {
                        urgentEventDataManager.handleCmdJson(
                            it,
                            if (receiver is KIMCoreIdentity) receiver else null
                        )
                    }
                }
                URGENT_EVENT_ACTION_LOAD_DATA -> urgentEventDataManager.loadUrgentMessage()
                URGENT_EVENT_ACTION_GOTO_LINK -> intent.getStringExtra(EXTRA_URGENT_EVENT_LINK)?.let {
                    // The link is opened with the application context from WAppRuntime, not the
                    // context handed to onReceive.
                    UrlRouter.with(WAppRuntime.getApplication())
                        .url(it).start()
                }
            }
        } else {
            return
        }

    }

    companion object {
        const val TAG = "UrgentBroadcastReceiver"

        /**
         * Action names are prefixed with the app's package name, e.g. package "a.b" gives
         * "a.b.urgentevent". They are computed once, when the companion is first used.
         */
        val URGENT_EVENT_ACTION_NOTIFY_WEBSOCKET_JSON: String =
            WAppRuntime.getApplication().packageName + ".urgentevent"

        val URGENT_EVENT_ACTION_LOAD_DATA: String =
            WAppRuntime.getApplication().packageName + ".urgentevent.load"

        val URGENT_EVENT_ACTION_GOTO_LINK: String =
            WAppRuntime.getApplication().packageName + ".urgentevent.gotolink"

        /**
         * Each read builds a new filter containing all three actions, so registration and the when
         * branches stay in step.
         */
        val intentFilter: IntentFilter
            get() {
                val intentFilter = IntentFilter()
                intentFilter.addAction(URGENT_EVENT_ACTION_NOTIFY_WEBSOCKET_JSON)
                intentFilter.addAction(URGENT_EVENT_ACTION_LOAD_DATA)
                intentFilter.addAction(URGENT_EVENT_ACTION_GOTO_LINK)
                return intentFilter
            }

        fun getNotifyWebsocketJsonIntent(cmdJson: String, receiver: KIMCoreIdentity?): Intent {
            return Intent().apply {
                action = URGENT_EVENT_ACTION_NOTIFY_WEBSOCKET_JSON
                putExtra(EXTRA_URGENT_EVENT_DATA, cmdJson)
                // A null receiver is stored as null; a non-null identity that is not Serializable
                // makes this cast throw ClassCastException.
                putExtra(EXTRA_URGENT_EVENT_RECEIVER, receiver as Serializable?)
            }

        }

        fun getLoadListIntent(): Intent {
            return Intent().apply {
                action = URGENT_EVENT_ACTION_LOAD_DATA
            }

        }

        fun getGotoLinkIntent(link: String): Intent {
            return Intent().apply {
                action = URGENT_EVENT_ACTION_GOTO_LINK
                putExtra(EXTRA_URGENT_EVENT_LINK, link)
            }

        }

        const val EXTRA_URGENT_EVENT_DATA = "EXTRA_URGENT_EVENT_DATA"
        const val EXTRA_URGENT_EVENT_RECEIVER = "EXTRA_URGENT_EVENT_RECEIVER"
        const val EXTRA_URGENT_EVENT_LINK = "EXTRA_URGENT_EVENT_LINK"
    }


}
