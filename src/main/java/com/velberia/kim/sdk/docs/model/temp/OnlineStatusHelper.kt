/*
 * Reduces a status/fallback pair, given either as JSON text or as an already parsed object, to one
 * status code. The status field is used only when it holds a known visible state, and the fallback
 * field is used otherwise.
 */
package com.velberia.kim.sdk.docs.model.temp

import com.norvavio.woa.lib.utils.WJsonUtil

internal object OnlineStatusHelper {
    @Retention(AnnotationRetention.RUNTIME)
    annotation class OnlineStatus {
        companion object {
            const val INVISIBLE = -1 // 隐身
            const val OFFLINE = 0 // 离线
            const val PC_ONLINE = 1 // PC在线
            const val MOBILE_ONLINE = 2 // 手机在线
            const val PC_TEMP_LEAVE = 3 // PC临时离开
        }
    }

    @JvmStatic
    fun getOnlineStatus(onlineStatusFallback: String?): Int {
        if (onlineStatusFallback == null) {
            return -1
        }

        return getOnlineStatus(WJsonUtil.fromJson(onlineStatusFallback, OnlineStatusFallback::class.java))
    }

    @JvmStatic
    fun getOnlineStatus(statusFallback: OnlineStatusFallback?): Int {
        if (statusFallback == null) {
            return -1
        }
        val status = statusFallback.status
        // Only the codes 0 to 3 pass through. INVISIBLE (-1) and any unknown code take the
        // fallback instead, so status -1 with fallback 2 gives 2.
        return when (status) {
            OnlineStatus.OFFLINE, OnlineStatus.PC_ONLINE, OnlineStatus.MOBILE_ONLINE, OnlineStatus.PC_TEMP_LEAVE -> {
                status
            }
            else -> {
                statusFallback.fallback
            }
        }
    }
}
