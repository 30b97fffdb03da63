/*
 * Receives new tokens and data messages from the HMS push service and forwards them as
 * MessageProcessor broadcasts. Tokens are tagged with the huawei device type.
 */
package com.norvavio.woa.sdk.pushhuawei.manufactory.huawei

import android.util.Log

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.push.RemoteMeetMessage
import com.norvavio.woa.sdk.push.utils.MessageProcessor

import org.json.JSONException
import org.json.JSONObject

class HuaweiMessageService : HmsMessageService() {

    override fun onNewToken(token: String) {
        WLog.debugLog(HUAWEI_PUSH_API, "token = $token")
        MessageProcessor.sendTokenMessage(applicationContext, HuaweiPushApi.HUAWEI, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        WLog.logNoFilter(HUAWEI_PUSH_API, "onMessageReceived")
        val data = remoteMessage.data
        try {
            // The data payload is parsed as a JSON object. A malformed payload throws
            // JSONException, which is logged, and the message is dropped.
            val jsonObject = JSONObject(data)
            val msgType = jsonObject.optInt("msg_type")
            // Only msg_type 3 or 9 is forwarded. A missing msg_type reads as 0 and is ignored.
            // Missing fields below default to 0 or an empty string.
            if (msgType == 3 || msgType == 9) {
                val remoteMeetMessage = RemoteMeetMessage()
                remoteMeetMessage.creator = jsonObject.optLong("creator")
                remoteMeetMessage.chatId = jsonObject.optLong("chatid")
                remoteMeetMessage.chatType = jsonObject.optInt("chat_type")
                remoteMeetMessage.roomId = jsonObject.optLong("room_id")
                remoteMeetMessage.url = jsonObject.optString("url")
                MessageProcessor.onMessageReceived(applicationContext, remoteMeetMessage)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            WLog.logNoFilter(HUAWEI_PUSH_API, Log.getStackTraceString(e))
        }
    }
}
