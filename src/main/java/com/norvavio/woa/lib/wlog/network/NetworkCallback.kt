/*
 * Receives connectivity callbacks from the system and turns each network loss or validated
 * capability change into one log line labeled by transport. Capability changes are ignored until
 * the network is validated, and Wi-Fi events that follow the previous Wi-Fi event within 300 ms
 * are dropped using mNetworkConnectedTime. Cellular entries are prefixed with a generation label
 * from getMobileType. Every entry goes through log, which writes nothing unless WLogType.Network
 * is enabled.
 */
package com.norvavio.woa.lib.wlog.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wlog.bean.WLogType
import com.norvavio.woa.lib.wlog.util.AppUtil

internal object NetworkCallback : ConnectivityManager.NetworkCallback() {

    /**
     * Time in ms of the last validated Wi-Fi change; it is volatile so a value written in one
     * callback is visible to the next. Starting at 0 means the first Wi-Fi event always logs.
     */
    @Volatile
    private var mNetworkConnectedTime: Long = 0

    private const val LOST = "lost"
    private const val WIFI = "wifi"
    private const val MOBILE = "mobile"
    private const val VPN = "vpn"
    private const val ETHERNET = "ethernet"

    override fun onLost(network: Network) {
        // A lost network has no capabilities to report, so the detail is empty and the message
        // ends in "lost ".
        log(LOST, "")
    }

    override fun onCapabilitiesChanged(
        network: Network,
        capabilities: NetworkCapabilities
    ) {
        // Unvalidated networks are skipped.
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).not()) {
            return
        }

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            //过滤无效的wifi->wifi信号
            if (System.currentTimeMillis() - mNetworkConnectedTime >= 300) {
                log(WIFI, capabilities.getNetworkInfo())
            }
            // Updated even when the event was suppressed. For events at t, t+200 and t+400 ms,
            // only t logs, because each later gap is measured from the previous event and is 200
            // ms.
            mNetworkConnectedTime = System.currentTimeMillis()

        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            log(MOBILE, "${getMobileType()} ${capabilities.getNetworkInfo()}")

        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            log(VPN, capabilities.getNetworkInfo())

        } else {
            // Any other transport lands here under the ethernet label and logs the full
            // capabilities text.
            log(ETHERNET, capabilities.toString())

        }
    }

    /**
     * Classifies the currently active network (not the callback's network argument) by its
     * subtype; a missing manager or NetworkInfo gives -1, which matches no constant and reaches
     * the else branch.
     */
    private fun getMobileType(): String {
        val networkInfo: NetworkInfo? = AppUtil.connectManager?.activeNetworkInfo
        return when (networkInfo?.subtype ?: -1) {
            TelephonyManager.NETWORK_TYPE_GPRS -> "2G"
            TelephonyManager.NETWORK_TYPE_EDGE -> "2G"
            TelephonyManager.NETWORK_TYPE_CDMA -> "2G"
            TelephonyManager.NETWORK_TYPE_1xRTT -> "2G"
            TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
            TelephonyManager.NETWORK_TYPE_GSM -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS -> "3G"
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> "3G"
            TelephonyManager.NETWORK_TYPE_EVDO_A -> "3G"
            TelephonyManager.NETWORK_TYPE_HSDPA -> "3G"
            TelephonyManager.NETWORK_TYPE_HSUPA -> "3G"
            TelephonyManager.NETWORK_TYPE_HSPA -> "3G"
            TelephonyManager.NETWORK_TYPE_EVDO_B -> "3G"
            TelephonyManager.NETWORK_TYPE_EHRPD -> "3G"
            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> {
                // Falls back to a case-insensitive match on the type name; an unknown or empty
                // name yields "".
                val typeName = if (!TextUtils.isEmpty(
                        networkInfo?.typeName
                    )
                ) {
                    networkInfo?.typeName
                } else ""
                if (typeName?.equals("TD-SCDMA", true) == true ||
                    typeName?.equals("WCDMA", true) == true ||
                    typeName?.equals("CDMA2000", true) == true
                ) {
                    "3G"
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Reports the link bandwidth estimates as "LinkUpBandwidth:<up>Kbps ;
     * LinkDownBandwidth:<down>Kbps".
     */
    private fun NetworkCapabilities.getNetworkInfo(): String {
        val upS = linkUpstreamBandwidthKbps
        val downS = linkDownstreamBandwidthKbps
        return "LinkUpBandwidth:${upS}Kbps ; LinkDownBandwidth:${downS}Kbps"
    }

    private fun log(status: String, capabilities: String) {
        if (WLogType.Network.enabled) {
            val MSG = "Network Capabilities Change -> $status $capabilities"
            WLog.logNoFilter("network-changed", MSG)
        }
    }
}
