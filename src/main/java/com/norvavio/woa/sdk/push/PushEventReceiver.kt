package com.norvavio.woa.sdk.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norvavio.woa.sdk.push.utils.MessageProcessor

/**
 * 接收 MessageProcessor 广播的推送 token 与推送消息，交给子类处理
 */
abstract class PushEventReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        MessageProcessor.handleIntent(context, intent, this)
    }

    abstract fun onReceivedToken(token: PushToken)

    abstract fun onReceivedMessage(message: RemotePushMessage)
}
