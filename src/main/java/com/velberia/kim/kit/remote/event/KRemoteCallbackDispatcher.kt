/*
 * Keeps remote callbacks with their cookies in a RemoteCallbackList and runs a task against each
 * one. register, unregister and dispatch all lock on the list, so broadcasts never overlap, and a
 * callback whose process dies is removed through the list's death hook.
 */
package com.velberia.kim.kit.remote.event

import android.os.IInterface
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.util.Log
import com.norvavio.woa.lib.wlog.WLog

class KRemoteCallbackDispatcher<T : IInterface> {

    private val TAG = "KRemoteCallbackDispatcher"

    private val mRemoteCallbackList = object : RemoteCallbackList<T>() {
        override fun onCallbackDied(callback: T?, cookie: Any?) {
            super.onCallbackDied(callback, cookie)
            if (callback != null) {
                // This is the list's own one-argument unregister, not the dispatcher's.
                unregister(callback)
            }
            WLog.log(TAG, "onCallbackDied, $cookie, $callback")
        }
    }

    fun register(ipcClient: T, cookie: Any?) {
        synchronized(mRemoteCallbackList) {
            val registered = mRemoteCallbackList.register(ipcClient, cookie)
            if (registered) {
                WLog.log(TAG, "register done, $cookie, $ipcClient")
            } else {
                WLog.log(TAG, "register failed, $cookie, $ipcClient")
            }
        }
    }

    fun unregister(ipcClient: T, cookie: Any?) {
        synchronized(mRemoteCallbackList) {
            // The cookie is only logged; removal matches the callback's binder alone.
            val unregister = mRemoteCallbackList.unregister(ipcClient)
            if (unregister) {
                WLog.log(TAG, "unregister done, $cookie, $ipcClient")
            } else {
                WLog.log(TAG, "unregister failed, $cookie, $ipcClient")
            }
        }
    }

    fun dispatch(task: (T, Any?) -> Unit) {
        synchronized(mRemoteCallbackList) {
            try {
                // beginBroadcast snapshots the callbacks; the finally must call finishBroadcast,
                // or the next beginBroadcast throws.
                val count = mRemoteCallbackList.beginBroadcast()
                WLog.log(TAG, "dispatch, count: $count")
                for (index in 0 until count) {
                    val ipcClient = mRemoteCallbackList.getBroadcastItem(index)
                    val cookie = mRemoteCallbackList.getBroadcastCookie(index)
                    // Only RemoteException is caught per client, so the loop skips to the next
                    // one; any other exception ends the loop and is logged below.
                    try {
                        task.invoke(ipcClient, cookie)
                    } catch (e: RemoteException) {
                        WLog.log(TAG, "dispatch, error: ${Log.getStackTraceString(e)}")
                    }
                }
            } catch (e: Exception) {
                WLog.log(TAG, "dispatch, error: ${Log.getStackTraceString(e)}")
            } finally {
                mRemoteCallbackList.finishBroadcast()
            }
        }
    }

}
