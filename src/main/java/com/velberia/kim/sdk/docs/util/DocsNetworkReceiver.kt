/*
 * Tracks whether the device network is connected and reports changes through a Callback. The
 * secondary constructor records the starting availability from WNetworkUtil and hands registration
 * to the owner's lifecycle. The receiver is registered with the host context on ON_CREATE and
 * unregistered on ON_DESTROY. Each connectivity broadcast updates mRecordNetWorkState. A connected
 * state is reported only when the recorded state was disconnected, while a not-connected state is
 * reported on every such broadcast.
 */
package com.velberia.kim.sdk.docs.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.norvavio.woa.lib.utils.WNetworkUtil

/**
 * 描述：docs-kap 监听网络切换广播
 * 监听网络切换广播
 */
class DocsNetworkReceiver() : BroadcastReceiver() {

    /**
     * Receives connectivity results and can be replaced at any time through setCallback; when
     * null, the state is still tracked but nothing is reported.
     */
    var mCallback: Callback? = null
    /**
     * Context used both to register and to unregister; when null, both calls do nothing.
     */
    private var mHostContext: Context? = null
    /**
     * Last recorded connectivity, used to suppress repeated "connected" reports. It stays true
     * when the no-argument constructor is used.
     */
    private var mRecordNetWorkState = true

    constructor(context: Context?, lifecycleOwner: LifecycleOwner, callBack: Callback?) : this() {
        this.mCallback = callBack
        this.mHostContext = context
        mRecordNetWorkState = WNetworkUtil.isNetworkAvailable()//首次记录当前网络状态
        // The lifecycle library replays ON_CREATE to an observer added after the owner was
        // created, so registration still happens in that case.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                register()
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                unregister()
            }
        })
    }

    private fun register() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // The Wi-Fi actions reach onReceive but fall through without effect, since only
        // CONNECTIVITY_ACTION is handled there.
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        mHostContext?.registerReceiver(this, filter)
    }

    private fun unregister() {
        mHostContext?.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent) {
        try {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                // A broadcast without this extra yields null and is ignored.
                val info: NetworkInfo? = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO)
                if (info != null){
                    // Example: recorded false, then a CONNECTED and available broadcast sets the
                    // state to true and reports true; a second identical broadcast changes and
                    // reports nothing.
                    if (NetworkInfo.State.CONNECTED == info.state && info.isAvailable //网络已经连接
                            && !mRecordNetWorkState
                    ) {
                        mRecordNetWorkState = true
                        mCallback?.onReceive(true)
                    } else if (!(NetworkInfo.State.CONNECTED == info.state && info.isAvailable)) {
                        mRecordNetWorkState = false
                        mCallback?.onReceive(false)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCallback(cb: Callback?) {
        mCallback = cb
    }

    fun interface Callback { //状态回调接口
        fun onReceive(netConnected: Boolean)//netConnected当前网络是否是可用状态
    }
}
