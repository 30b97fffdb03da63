/*
 * Resolves a user's displayed online state from a status/fallback pair, with the nested IntDef
 * annotation listing the five allowed codes for Lint checks.
 */
package com.velberia.kim.kit.userinfo.service.model

import androidx.annotation.IntDef

object OnlineStatusHelper {

    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(OnlineStatus.OFFLINE, OnlineStatus.PC_ONLINE, OnlineStatus.MOBILE_ONLINE, OnlineStatus.PC_TEMP_LEAVE, OnlineStatus.INVISIBLE)
    annotation class OnlineStatus {
        companion object {
            /**
             * offline
             */
            const val OFFLINE = 0

            /**
             * PC online
             */
            const val PC_ONLINE = 1

            /**
             * mobile online
             */
            const val MOBILE_ONLINE = 2

            /**
             * PC temporary leave
             */
            const val PC_TEMP_LEAVE = 3

            /**
             * invisible
             */
            const val INVISIBLE = -1
        }
    }

    /**
     * Get real userInfo status(OnlineStatus)
     */
    @JvmStatic
    fun getOnlineStatus(statusFallback: OnlineStatusFallback?): Int {
        // A missing pair yields -1, the same code as INVISIBLE.
        statusFallback ?: return -1
        val status = statusFallback.status
        // Only 0 to 3 pass through; any other status, including -1 itself, defers to fallback,
        // e.g. status 7 with fallback 2 returns 2.
        if (status == OnlineStatus.OFFLINE || status == OnlineStatus.PC_ONLINE || status == OnlineStatus.MOBILE_ONLINE || status == OnlineStatus.PC_TEMP_LEAVE) {
            return status
        }
        return statusFallback.fallback
    }
}
