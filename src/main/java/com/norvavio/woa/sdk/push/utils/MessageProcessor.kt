/*
 * Relays push tokens and incoming remote messages through in-app broadcasts. The two sending
 * functions wrap a PushToken or a RemotePushMessage in an Intent, choosing one of two actions.
 * They broadcast it restricted to the app's own receive permission. handleIntent, called with such
 * an Intent, picks the extra by action and hands it to a PushEventReceiver.
 */
package com.norvavio.woa.sdk.push.utils

import android.content.Context
import android.content.Intent

import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.push.PushEventReceiver
import com.norvavio.woa.sdk.push.PushToken
import com.norvavio.woa.sdk.push.RemotePushMessage

object MessageProcessor {
    private const val PUSH_TOKEN_KEY = "PUSH_TOKEN_KEY"
    private const val PUSH_REMOTE_MESSAGE = "PUSH_REMOTE_MESSAGE"
    private const val PUSH_MESSAGE_ACTION = "com.norvavio.woa.sdk.push.RECEIVE_MESSAGE"
    private const val PUSH_RECEIVE_MESSAGE_ACTION =
        "com.norvavio.woa.sdk.push.RECEIVE_REMOTE_MESSAGE"

    @JvmStatic
    fun sendTokenMessage(context: Context?, deviceType: String, token: String?) {
        if (context != null) {
            WLog.log("push-Message", "$deviceType sendTokenMessage")
            val pushToken = PushToken(deviceType, token)
            val intent = Intent()
            intent.action = PUSH_MESSAGE_ACTION
            intent.putExtra(PUSH_TOKEN_KEY, pushToken)
            // Only receivers holding the package-scoped PUSH_RECEIVE_MESSAGE permission get this
            // broadcast; with a null context nothing is sent.
            context.sendBroadcast(
                intent,
                context.packageName + ".permission.PUSH_RECEIVE_MESSAGE"
            )
        }
    }

    @JvmStatic
    fun handleIntent(context: Context?, intent: Intent?, receiver: PushEventReceiver?) {
        // Token intents carry a serializable PushToken and message intents a parcelable
        // RemotePushMessage. Any other action, a missing extra or a null receiver is ignored
        // silently.
        if (intent != null) {
            if (PUSH_MESSAGE_ACTION == intent.action) {
                val pushToken = intent.getSerializableExtra(
                    PUSH_TOKEN_KEY
                ) as PushToken?
                if (pushToken != null && receiver != null) {
                    receiver.onReceivedToken(pushToken)
                }
            } else if (PUSH_RECEIVE_MESSAGE_ACTION == intent.action) {
                val remoteMessage =
                    intent.getParcelableExtra<RemotePushMessage>(
                        PUSH_REMOTE_MESSAGE
                    )
                if (remoteMessage != null && receiver != null) {
                    receiver.onReceivedMessage(remoteMessage)
                }
            }
        }
    }

    @JvmStatic
    fun onMessageReceived(context: Context?, remoteMessage: RemotePushMessage?) {
        if (context != null) {
            val intent = Intent()
            intent.action = PUSH_RECEIVE_MESSAGE_ACTION
            // handleIntent later forwards the message only if this extra reads back non-null.
            intent.putExtra(PUSH_REMOTE_MESSAGE, remoteMessage)
            context.sendBroadcast(
                intent,
                context.packageName + ".permission.PUSH_RECEIVE_MESSAGE"
            )
        }
    }
}
