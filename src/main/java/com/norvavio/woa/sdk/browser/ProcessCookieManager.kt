/*
 * Clears WebView cookies across processes through one shared preferences file. clearCookie records
 * the time of a clear request. Each process then calls handleCookie, which wipes its cookies only
 * if that request is newer than the process's own last clear, and then lets lifecycle callbacks
 * set new cookies.
 */
package com.norvavio.woa.sdk.browser

import android.text.TextUtils
import android.webkit.CookieManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.util.ProcessUtil

object ProcessCookieManager {
    private const val SP_PROCESS_COOKIE = "ProcessCookie"
    private const val KEY_EXPIRES = "Expires"
    private const val KEY_CLEAR_TIMESTAMP = "ClearTimestamp"
    val TAG: String = ProcessCookieManager::class.java.simpleName

    @JvmStatic
    fun clearCookie() {
        WSharedPreferences.get(SP_PROCESS_COOKIE).edit().putLong(KEY_EXPIRES, System.currentTimeMillis()).commit()
        WLog.log(TAG, "clearCookie")
    }

    @JvmStatic
    fun handleCookie() {
        // Clearing runs first so the cookies that callbacks add below are not wiped in the same
        // call.
        clearExpiresCookie()
        CookieManager.getInstance().let { cookieManager ->
            // 添加新的cookie
            WBrowser.sLifecycleCallbackList?.forEach {
                it.onSetCookie(cookieManager)
            }
        }
    }

    private fun clearExpiresCookie() {
        var needClear = true
        var clearTimestampKey = KEY_CLEAR_TIMESTAMP
        val processName = ProcessUtil.getProcessName(WAppRuntime.getApplication())
        if (!TextUtils.isEmpty(processName)) {
            val index = processName.indexOf(":")
            // The key takes the process name from its colon onward, e.g. "app:browser" gives
            // "ClearTimestamp:browser". A name with no colon uses the bare key, so each process
            // tracks its own last clear.
            clearTimestampKey += if (index >= 0) processName.substring(index) else ""

            val lastClearTimestamp = WSharedPreferences.get(SP_PROCESS_COOKIE).getLong(clearTimestampKey, 0)

            val cookieExpires = WSharedPreferences.get(SP_PROCESS_COOKIE).getLong(KEY_EXPIRES, 0)
            // With nothing stored, both values read 0 and nothing is cleared. An empty process
            // name leaves needClear true, so cookies are cleared on every call.
            needClear = cookieExpires > lastClearTimestamp
        }

        if (needClear) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()

            WSharedPreferences.get(SP_PROCESS_COOKIE).edit().putLong(clearTimestampKey, System.currentTimeMillis())
                .apply()
            WLog.log(TAG, "clearExpiresCookie $clearTimestampKey")
        }
    }
}
