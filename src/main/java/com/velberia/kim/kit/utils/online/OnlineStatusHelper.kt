/*
 * Resolves a contact's online status from a JSON string or from a parsed status/fallback pair.
 * Known status codes pass straight through, and any other code falls back to the fallback field.
 */
package com.velberia.kim.kit.utils.online

import com.norvavio.woa.lib.utils.WJsonUtil

object OnlineStatusHelper {

    /**
     * 线上离线状态
     * 线上离线状态枚举项:
     * 隐身: -1
     * 手机在线: 2
     * PC在线: 1
     * 离线: 0
     * PC 临时离开: 3
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class OnlineStatus {
        companion object {
            const val INVISIBLE = -1
            const val MOBILE_ONLINE = 2
            const val PC_ONLINE = 1
            const val OFFLINE = 0
            const val PC_TEMP_LEAVE = 3
        }
    }

    /**
     * 目标对象的在线状态
     */
    @JvmStatic
    fun getOnlineStatus(onlineStatusFallback: String?): Int {
        // A null string returns INVISIBLE at once, without parsing.
        onlineStatusFallback ?: return OnlineStatus.INVISIBLE
        return getOnlineStatus(
            WJsonUtil.fromJson(
                onlineStatusFallback,
                OnlineStatusFallback::class.java
            )
        )
    }

    /**
     * 目标对象的在线状态，状态未知时取 fallback
     */
    @JvmStatic
    fun getOnlineStatus(statusFallback: OnlineStatusFallback?): Int {
        statusFallback ?: return OnlineStatus.INVISIBLE
        // Example: status 2 returns 2, while status -1 or 7 returns the fallback, so fallback 0
        // gives OFFLINE. INVISIBLE is not in the pass-through list.
        when (statusFallback.status) {
            OnlineStatus.MOBILE_ONLINE,
            OnlineStatus.PC_ONLINE,
            OnlineStatus.OFFLINE,
            OnlineStatus.PC_TEMP_LEAVE -> return statusFallback.status
            else -> {
                return statusFallback.fallback
            }
        }
    }
}
