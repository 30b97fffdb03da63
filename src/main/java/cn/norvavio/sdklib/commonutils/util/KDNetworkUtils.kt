package cn.norvavio.sdklib.commonutils.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper

/**
 * 网络状态工具类
 */
object KDNetworkUtils {

    enum class NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    interface OnNetworkStatusChangedListener {
        fun onDisconnected()

        fun onConnected(networkType: NetworkType)
    }

    private val listeners = LinkedHashSet<OnNetworkStatusChangedListener>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    private fun connectivityManager(): ConnectivityManager? =
        KDUtils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    fun isConnected(): Boolean = getNetworkType() != NetworkType.NETWORK_NO

    fun getNetworkType(): NetworkType {
        val cm = connectivityManager() ?: return NetworkType.NETWORK_NO
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork ?: return NetworkType.NETWORK_NO)
            ?: return NetworkType.NETWORK_NO
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.NETWORK_ETHERNET
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.NETWORK_WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.NETWORK_MOBILE
            else -> NetworkType.NETWORK_UNKNOWN
        }
    }

    /**
     * 监听回到主线程；第一个监听注册时才向系统注册网络回调，最后一个移除时注销
     */
    @Synchronized
    fun registerNetworkStatusChangedListener(listener: OnNetworkStatusChangedListener) {
        listeners.add(listener)
        if (networkCallback != null) return
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                mainHandler.post {
                    val type = getNetworkType()
                    listenerSnapshot().forEach { it.onConnected(type) }
                }
            }

            override fun onLost(network: Network) {
                mainHandler.post { listenerSnapshot().forEach { it.onDisconnected() } }
            }
        }
        try {
            connectivityManager()?.registerDefaultNetworkCallback(callback)
            networkCallback = callback
        } catch (e: Exception) {
            networkCallback = null
        }
    }

    @Synchronized
    fun unregisterNetworkStatusChangedListener(listener: OnNetworkStatusChangedListener) {
        listeners.remove(listener)
        if (listeners.isNotEmpty()) return
        networkCallback?.let {
            try {
                connectivityManager()?.unregisterNetworkCallback(it)
            } catch (e: Exception) {
            }
        }
        networkCallback = null
    }

    @Synchronized
    private fun listenerSnapshot(): List<OnNetworkStatusChangedListener> = listeners.toList()
}
