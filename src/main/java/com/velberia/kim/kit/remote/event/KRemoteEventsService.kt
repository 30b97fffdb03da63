/*
 * Bound service that returns the current KRemoteOpEventProtocol binder to every client, backed by
 * one callback dispatcher. onCreate marks it serviceAlive and links to its death, onDestroy clears
 * the flag, and a reported death replaces the binder with a fresh protocol.
 */
package com.velberia.kim.kit.remote.event

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Process
import com.velberia.kim.kit.remote.IOpEventReceiver
import com.velberia.kim.kit.remote.delegate.bridges.safeLinkToDeath
import com.norvavio.woa.lib.wlog.WLog

class KRemoteEventsService : Service() {

    private val TAG = "KRemoteEventsService"

    private val mDispatcher = KRemoteCallbackDispatcher<IOpEventReceiver>()
    private var mBinder: KRemoteOpEventProtocol = KRemoteOpEventProtocol(mDispatcher)

    override fun onBind(intent: Intent?): IBinder {
        WLog.log(TAG, "onBind, PID:${Process.myPid()}")
        return mBinder
    }

    override fun onCreate() {
        super.onCreate()
        mBinder.serviceAlive = true
        WLog.log(TAG, "onCreate, PID:${Process.myPid()}")
        val binder = mBinder.asBinder()
        safeLinkToDeath("KRemoteOpEventProtocol", binder) {
            // Reusing mDispatcher keeps callbacks registered through the old binder reachable from
            // the new one.
            mBinder = KRemoteOpEventProtocol(mDispatcher)
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        WLog.log(TAG, "onUnbind, PID:${Process.myPid()}")
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinder.serviceAlive = false
        WLog.log(TAG, "onDestroy, PID:${Process.myPid()}")
    }

}
