/*
 * Sends and listens for in-process broadcasts through LocalBroadcastManager, using the message
 * string as the Intent action. Senders can attach a Boolean or String under COMMON_EXTRA_KEY, or
 * an ssid under SSID_EXTRA_KEY on a fixed action. A receiver only gets a message if register was
 * called with the same action string, and the same receiver instance must later be passed to
 * unRegister.
 */
package com.norvavio.woa.sdk.login.utils

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.norvavio.woa.sdk.login.internal.SdkAgent

object BroadcastMsgUtil {
    const val COMMON_EXTRA_KEY = "common_extra_key"

    const val SSID_EXTRA_KEY = "ssid_extra_key"

    @JvmStatic
    fun send(message: String) {
        val broadcastManager = LocalBroadcastManager.getInstance(SdkAgent.context)
        val intent = Intent(message)
        broadcastManager.sendBroadcast(intent)
    }

    @JvmStatic
    fun send(message: String, value: Boolean) {
        val broadcastManager =
            LocalBroadcastManager.getInstance(SdkAgent.context)
        val intent = Intent(message)
        // Receivers must read this extra with the matching type: getBooleanExtra here, and
        // getStringExtra for the String overload below.
        intent.putExtra(COMMON_EXTRA_KEY, value)
        broadcastManager.sendBroadcast(intent)
    }

    @JvmStatic
    fun send(message: String, value: String) {
        val broadcastManager =
            LocalBroadcastManager.getInstance(SdkAgent.context)
        val intent = Intent(message)
        intent.putExtra(COMMON_EXTRA_KEY, value)
        broadcastManager.sendBroadcast(intent)
    }

    @JvmStatic
    fun sendSsid(ssid: String?) {
        val broadcastManager =
            LocalBroadcastManager.getInstance(SdkAgent.context)
        val intent = Intent("cn.norvavio.yun.login.SECOND_VERIFY_SUCCESS")
        // A null ssid is still sent, and the receiver then reads null under SSID_EXTRA_KEY.
        intent.putExtra(SSID_EXTRA_KEY, ssid)
        broadcastManager.sendBroadcast(intent)
    }

    @JvmStatic
    fun register(receiver: BroadcastReceiver, vararg messages: String?) {
        val broadcastManager =
            LocalBroadcastManager.getInstance(SdkAgent.context)
        val intentFilter = IntentFilter()
        // One filter holds every given action, so the receiver is called for any of them.
        for (s in messages) {
            intentFilter.addAction(s)
        }
        broadcastManager.registerReceiver(receiver, intentFilter)
    }

    @JvmStatic
    fun unRegister(receiver: BroadcastReceiver) {
        val broadcastManager =
            LocalBroadcastManager.getInstance(SdkAgent.context)
        broadcastManager.unregisterReceiver(receiver)
    }
}
