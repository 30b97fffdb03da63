/*
 * Receives a broadcast whose extra carries a send-message URL, parses it into a Uri and passes it
 * with the context to KSendMsgDeeplinkInterceptor.sendMsg. Any exception from parsing or sending
 * is logged, not rethrown.
 */
package com.velberia.kim.sdk.cardmessage.extension

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.norvavio.woa.lib.wlog.WLog

/**
 * 监听发送消息的deeplink广播，交给KSendMsgDeeplinkInterceptor发送
 */
class SendMsgDeeplinkBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or a missing extra ends the call with no effect; inside run, this is the
        // URL string.
        intent?.getStringExtra(PARAM_SEND_MSG_URL)?.run {
            try {
                val uri = Uri.parse(this)
                KSendMsgDeeplinkInterceptor.sendMsg(context, uri)
            } catch (e: Exception) {
                WLog.log("SendMsgDeeplinkBroadcastReceiver", "sendMsg fail: ${e.message ?: ""}")
            }
        }
    }

    companion object {
        val DEEPLINK_SEND_MSG = "com.norvavio.koa.DEEPLINK_SEND_MSG"
        val PARAM_SEND_MSG_URL = "param_send_msg_url"
    }
}
