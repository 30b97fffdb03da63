/*
 * Pushes the device's network status to the WebView's JavaScript as the ON_NETWORK_STATUS_CHANGED
 * event. Once attached to a LifecycleOwner, onCreate starts watching the refresh LiveData and
 * registers for network callbacks, and onDestroy unregisters them. Network changes and posts of
 * the event name all run NetStatusEvent, which sends {"status": code} to the page.
 */
package cn.norvavio.sdklib.compose.clientwebevent

import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.norvavio.sdklib.bridge.KDJsSdkV3EventService
import cn.norvavio.sdklib.bridge.KDJsSdkV3Service
import cn.norvavio.sdklib.commonutils.util.KDNetworkUtils
import org.json.JSONObject

class KDWebEventListenerLifecycle(private val sdkV3Service: KDJsSdkV3Service) :
    DefaultLifecycleObserver, KDNetworkUtils.OnNetworkStatusChangedListener {
    companion object {
        const val ON_NETWORK_STATUS_CHANGED = "ON_NETWORK_STATUS_CHANGED"
    }

    /**
     * Callers post ON_NETWORK_STATUS_CHANGED here to re-send the current status on demand. Other
     * values are ignored, and delivery follows the owner's active state.
     */
    val eventListenerRefreshLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    sealed class WebEvent {//webview事件
        abstract fun onEvent(eventService: KDJsSdkV3EventService, webView: WebView)
        object NetStatusEvent : WebEvent() {
            override fun onEvent(eventService: KDJsSdkV3EventService, webView: WebView) {
                val networkStatus = KDNetworkUtils.getNetworkType().map2Statue()
                // If the page has no handler for this event name, getEvent yields null and nothing
                // is sent.
                eventService.getEvent(ON_NETWORK_STATUS_CHANGED)?.apply {
                    sendEvent(webView, JSONObject().apply {
                        put("status", networkStatus)
                    }.toString())
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        eventListenerRefreshLiveData.observe(owner) { event ->
            if (event == ON_NETWORK_STATUS_CHANGED) {
                // For example, posting while on Wi-Fi sends {"status":1}.
                WebEvent.NetStatusEvent.onEvent(sdkV3Service.callbackService,sdkV3Service.jsSdkInit.webView)
            }
        }
        KDNetworkUtils.registerNetworkStatusChangedListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // This balances the registration in onCreate; the LiveData observer is removed by the
        // lifecycle itself.
        KDNetworkUtils.unregisterNetworkStatusChangedListener(this)
    }

    override fun onDisconnected() {
        // 网络连接断开
        WebEvent.NetStatusEvent.onEvent(sdkV3Service.callbackService,sdkV3Service.jsSdkInit.webView)
    }

    /**
     * The networkType argument is unused; the status is read again from KDNetworkUtils.
     */
    override fun onConnected(networkType: KDNetworkUtils.NetworkType) {
        // 网络连接
        WebEvent.NetStatusEvent.onEvent(sdkV3Service.callbackService,sdkV3Service.jsSdkInit.webView)
    }
}
