/*
 * Turns an app id and auth code into an active token and reports the result through
 * AuthActiveCallback, on a tagged task of the shared cached executor. active chooses the flow from
 * the global isV7 flag. The V7 flow fetches auth info, then logs in with its state and ctxToken.
 * The legacy flow chains ssid, user id and login session. Each request helper rethrows
 * CommonErrorException, whose result reaches onFail, and turns other exceptions into a logged null
 * or empty string, which the flows report as numbered unknown failures. When the executor is null,
 * nothing is queued and the callback is never called.
 */
package com.velberia.kim.core.client

import android.text.TextUtils
import android.util.Log
import com.velberia.kim.core.api.KIMCoreGlobalConfig
import com.velberia.kim.core.service.http.CommonErrorException
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.http.model.code.AuthInfoV7
import com.velberia.kim.core.service.http.model.code.LoginBody
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog

object AuthUtil {
    /**
     * Runs three requests in order, each needing the previous result: the ssid, then the first
     * user's id, then a login session whose wpsSid becomes the token. The failing step is reported
     * as unknown:1, unknown:2 or unknown:3.
     */
    private fun activeLegacy(appId: String, authCode: String, callback: AuthActiveCallback) {
        try {
            val ssid = requestSsid(appId, authCode)
            if (TextUtils.isEmpty(ssid)) {
                callback.onFail("unknown:1")
                return
            }
            val userId = requestUserId(ssid!!)
            // Only a caught non-service exception gives null here. An empty user list yields 0L
            // instead, which passes this check and is sent on to login.
            if (userId == null) {
                callback.onFail("unknown:2")
                return
            }
            val activeToken = requestLoginSession(userId, ssid)
            if (TextUtils.isEmpty(activeToken)) {
                callback.onFail("unknown:3")
                return
            }
            callback.onSuccess(activeToken!!)
        } catch (e: CommonErrorException) {
            callback.onFail(e.result)
        } catch (e: Exception) {
            // Exceptions other than CommonErrorException are only logged, so the callback gets
            // neither onSuccess nor onFail.
            WLog.log("AuthUtil", "active fail:" + KIMExpUtil.getStackTraceString(e))
        }
    }

    private fun submitActiveV7(appId: String, authCode: String, callback: AuthActiveCallback) {
        val pool = KIMThreadManager.getInstance().cachedThreadExecutor
        if (pool != null) {
            pool.executeTagged("activeV7") { doActiveV7(appId, authCode, callback) }
        }
    }

    private fun doActiveV7(appId: String, authCode: String, callback: AuthActiveCallback) {
        try {
            val authInfo = requestAuthInfo(appId, authCode)
            // loginV7 needs both ctxToken and state. A null authInfo, returned after a caught
            // exception, also ends in unknown:1.
            if (authInfo != null && authInfo.data?.ctxToken != null && authInfo.data?.state != null) {
                val activeToken = requestActiveToken(authInfo, appId, authCode)
                if (TextUtils.isEmpty(activeToken)) {
                    callback.onFail("unknown:3")
                    return
                }
                callback.onSuccess(activeToken!!)
            } else {
                callback.onFail("unknown:1")
            }
        } catch (e: CommonErrorException) {
            callback.onFail(e.result)
        } catch (e: Exception) {
            WLog.log("AuthUtil", "active fail:" + KIMExpUtil.getStackTraceString(e))
        }
    }

    fun active(appId: String, authCode: String, callback: AuthActiveCallback) {
        // isV7 is read on the caller's thread, so the flow is fixed before any work is queued.
        if (KIMCoreGlobalConfig.instance.isV7) {
            submitActiveV7(appId, authCode, callback)
        } else {
            val pool = KIMThreadManager.getInstance().cachedThreadExecutor
            if (pool != null) {
                pool.executeTagged("active") { activeLegacy(appId, authCode, callback) }
            }
        }
    }

    private fun requestAuthInfo(appId: String, authCode: String): AuthInfoV7? {
        try {
            return KIMRequestService.getInstance().getAuthInfo(appId, authCode)
        } catch (e: CommonErrorException) {
            throw e
        } catch (e: Exception) {
            WLog.log("AuthUtil", Log.getStackTraceString(e))
            return null
        }
    }

    private fun requestActiveToken(
        authInfo: AuthInfoV7,
        appId: String,
        authCode: String,
    ): String? {
        try {
            return KIMRequestService.getInstance()
                .loginV7(authInfo.data?.state, authInfo.data?.ctxToken, appId, authCode)
                .data
                .wpsSid
        } catch (e: CommonErrorException) {
            throw e
        } catch (e: Exception) {
            WLog.log("AuthUtil", Log.getStackTraceString(e))
            // An empty string and null both make doActiveV7 report unknown:3, because
            // TextUtils.isEmpty treats them alike.
            return ""
        }
    }

    private fun requestUserId(ssid: String): Long? {
        try {
            val loginAccounts = KIMRequestService.getInstance().getUsers(ssid, false)
            return if (loginAccounts?.users != null && loginAccounts.users.isNotEmpty()) loginAccounts.users[0].userId else 0L
        } catch (e: CommonErrorException) {
            throw e
        } catch (e: Exception) {
            WLog.log("AuthUtil", Log.getStackTraceString(e))
            return null
        }
    }

    private fun requestSsid(appId: String, authCode: String): String? {
        try {
            val info = KIMRequestService.getInstance().getSsidInfo(appId, authCode)
            return info?.ssid
        } catch (e: CommonErrorException) {
            throw e
        } catch (e: Exception) {
            WLog.log("AuthUtil", Log.getStackTraceString(e))
            return ""
        }
    }

    private fun requestLoginSession(userId: Long, ssid: String): String? {
        val body = LoginBody(userId, ssid)
        try {
            val loginInfo = KIMRequestService.getInstance().login(body)
            // A missing response or session gives null, and activeLegacy handles that the same way
            // as the empty string from the catch block.
            return if (loginInfo?.session != null) {
                loginInfo.session.wpsSid
            } else null
        } catch (e: CommonErrorException) {
            throw e
        } catch (e: Exception) {
            WLog.log("AuthUtil", Log.getStackTraceString(e))
            return ""
        }
    }

    /**
     * At most one of these methods runs for each active call, and it always runs on the executor's
     * worker thread.
     */
    interface AuthActiveCallback {
        fun onSuccess(activeToken: String)

        fun onFail(errorMessage: String)
    }
}
