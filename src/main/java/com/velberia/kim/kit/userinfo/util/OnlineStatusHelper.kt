/*
 * Turns a user's online-status fallback, given either as JSON text or as an already parsed object,
 * into one of the OnlineStatus int constants. The string overload parses the text with WJsonUtil
 * and hands the result to the object overload. Both overloads return INVISIBLE for null input,
 * including a parse that yields null.
 */
package com.velberia.kim.kit.userinfo.util

import androidx.annotation.IntDef
import com.velberia.kim.kit.userinfo.service.model.UserSummary
import com.norvavio.woa.lib.utils.WJsonUtil

object OnlineStatusHelper {
    @JvmStatic
    fun getOnlineStatus(onlineStatusFallback: String?): Int {
        if (onlineStatusFallback == null) {
            return OnlineStatus.INVISIBLE
        } else {
            val parsed = WJsonUtil.fromJson(
                onlineStatusFallback,
                UserSummary.OnlineStatusFallback::class.java
            )
            return getOnlineStatus(parsed)
        }
    }

    @JvmStatic
    fun getOnlineStatus(statusFallback: UserSummary.OnlineStatusFallback?): Int {
        if (statusFallback == null) {
            return OnlineStatus.INVISIBLE
        } else {
            val status = statusFallback.status
            // A status of 0 to 3 is returned unchanged. Any other value, such as -1 or 7, returns
            // the fallback field instead, and that field is not range-checked.
            when (status) {
                OnlineStatus.OFFLINE, OnlineStatus.PC_ONLINE, OnlineStatus.MOBILE_ONLINE, OnlineStatus.PC_TEMP_LEAVE -> return status
                else -> return statusFallback.fallback
            }

        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        OnlineStatus.INVISIBLE,
        OnlineStatus.OFFLINE,
        OnlineStatus.PC_ONLINE,
        OnlineStatus.MOBILE_ONLINE,
        OnlineStatus.PC_TEMP_LEAVE
    )
    annotation class OnlineStatus {
        companion object {
            const val INVISIBLE = -1
            const val OFFLINE = 0
            const val PC_ONLINE = 1
            const val MOBILE_ONLINE = 2;
            const val PC_TEMP_LEAVE = 3
        }
    }
}
