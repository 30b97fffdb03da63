/*
 * Maps a network type to the integer status sent to web pages.
 */
@file:JvmName("KDWebEventListenerLifecycleKt")

package cn.norvavio.sdklib.compose.clientwebevent

import cn.norvavio.sdklib.commonutils.util.KDNetworkUtils

fun KDNetworkUtils.NetworkType.map2Statue(): Int {
    return when (this) {
        KDNetworkUtils.NetworkType.NETWORK_ETHERNET, KDNetworkUtils.NetworkType.NETWORK_WIFI -> {
            1
        }

        KDNetworkUtils.NetworkType.NETWORK_NO -> {
            0
        }

        KDNetworkUtils.NetworkType.NETWORK_UNKNOWN -> {
            -1
        }

        else -> {
            2
        }
    }
}
