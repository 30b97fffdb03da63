/*
 * OkHttp interceptor that retries requests rejected as not logged in: when a non-checkin request
 * fails with a body whose result is userNotLogin or invalidUser, it logs the failure, runs a
 * blocking checkin through KCheckInService and, if that reports a login, closes the failed
 * response and sends the same request once more. A failing checkin reaches the caller as an
 * IOException, and a checkin reporting no login leaves the original failed response in place.
 */
package com.norvavio.woa.sdk.login.internal

import android.text.TextUtils
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.login.internal.api.KCheckInService
import com.norvavio.woa.sdk.login.internal.model.CheckInResult
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 *  没登录重试策略
 *
 *  1. 如果 诊断到没登录, 当前接口不是 checkin, 就主动 checkin 然后重试
 *  2. 如果 checkin 自身异常，则抛出 IOException 供调用方处理
 *  3. 增加日志输出
 */
class NoLoginRetryInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // 1. 发起原始请求
        val request = chain.request()
        val response = chain.proceed(request)

        // 2. checkin 接口本身不做处理
        if (isCheckinRequest(request)) {
            // Skipping checkin URLs keeps a checkin that passes through this interceptor from
            // starting another checkin.
            return response
        }

        // 3. 校验当前的返回结果, 如果当前没登录, 就执行 checkin 重试
        if (isNoLoginError(response)) {
            try {
                // Logging is wrapped so a failure while building or writing the log cannot break
                // the request.
                WLog.debugErrorLog(
                    LOGIN_INTERNAL_NOLOGINRETRY,
                    """
                ${request}
                ${response}
                Response Body: ${peekBodyString(response)}
                Cookie isEmpty: ${TextUtils.isEmpty(LoginDataProvider.getCookies())}
                
                """.trimIndent()
                )
            } catch (ignore: Throwable) {
            }
            // 校验结果, 如果重试还是没登录, 就直接返回 当前请求的 response, 标记此次 失败
            val checkedIn = try {
                checkinSync()
            } catch (e: IOException) {
                // Close the failed response before rethrowing so its connection is released.
                response.close()
                throw e
            }
            return if (checkedIn) {
                response.close()
                // The retry happens once and its response is returned unchecked, even if still not
                // logged in.
                chain.proceed(request)
            } else response
        }

        // 4. 其他情况直接返回即可
        return response
    }

    @Throws(IOException::class)
    private fun checkinSync(): Boolean {
        return try {
            val checkinResult = WResultUtil.blockingGet(
                WWebServiceManager.getService(
                    KCheckInService::class.java
                ).checkInSync(CheckInResult.Rep(true))
            )
            if (checkinResult != null && !checkinResult.isLogin) {
                try {
                    WLog.debugErrorLog(
                        LOGIN_INTERNAL_NOLOGINRETRY,
                        """
                    Checkin response fail !!!
                    Response Body: ${checkinResult}
                    Cookie isEmpty: ${TextUtils.isEmpty(LoginDataProvider.getCookies())}
                    
                    
                    """.trimIndent()
                    )
                } catch (ignore: Throwable) {
                }
            } else {
                WLog.debugLog(LOGIN_INTERNAL_NOLOGINRETRY, "Checkin success~~~")
            }
            // A null checkin result throws here and, like any other failure, is rethrown below as
            // IOException.
            checkinResult!!.isLogin
        } catch (e: Throwable) {
            throw IOException("Checkin error!!!", e)
        }
    }

    companion object {

        private const val LOGIN_INTERNAL_NOLOGINRETRY = "login-internal-NoLoginRetryInterceptor"

        private const val CHECKIN_API = "api/v2/checkin"

        // 没登录 错误码 1
        private const val ERROR_USER_NOT_LOGIN = "userNotLogin"

        // 没登录 错误码 2
        private const val ERROR_INVALID_USER = "invalidUser"

        /**
         * peekBody copies at most this many bytes without consuming the body, so the caller can
         * still read it; longer bodies are truncated before parsing.
         */
        private const val PEEK_BODY_COUNT: Long = 2048

        private fun isCheckinRequest(request: Request?): Boolean {
            if (request == null) {
                return false
            }
            val url = request.url.toString()
            // A substring match, so any URL containing the checkin path counts, whatever its host
            // or query.
            return !TextUtils.isEmpty(url) && url.contains(CHECKIN_API)
        }

        private fun isNoLoginError(response: Response?): Boolean {
            var isNoLoginError = false
            // Only non-2xx responses are inspected, e.g. a 401 whose parsed result field is
            // invalidUser yields true.
            if (response != null && !response.isSuccessful) {
                try {
                    val body = peekBodyString(response)
                    if (!TextUtils.isEmpty(body)) {
                        val result = WJsonUtil.fromJson(body, CommonResult::class.java)
                        if (result.result == ERROR_USER_NOT_LOGIN || result.result == ERROR_INVALID_USER) {
                            isNoLoginError = true
                        }
                    }
                } catch (ignore: Throwable) {
                }
            }
            // Unparseable or empty bodies leave it false, so the response passes through.
            return isNoLoginError
        }

        private fun peekBodyString(response: Response): String {
            return try {
                response.peekBody(PEEK_BODY_COUNT).string()
            } catch (t: Throwable) {
                ""
            }
        }
    }
}
