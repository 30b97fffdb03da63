/*
 * OkHttp interceptor that, when the login store holds a cookie, rebuilds each request with that
 * cookie plus a freshly generated csrf value, matching CSRF and request-id headers, a
 * cluster-environment header, and optional meeting-provider and x-request-svr headers. When no
 * cookie is stored, the request goes through unchanged. One generated value links the cookie, both
 * headers and any IOException message, so a failed call can be matched to its request id.
 */
package com.norvavio.woa.sdk.login.internal

import android.text.TextUtils
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.io.IOException
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class RequestCookieInterceptor : Interceptor {

    companion object {
        private const val HEADER_CSRF = "X-CSRFToken"
        private const val HEADER_COOKIE = "Cookie"
        private const val HEADER_CLUSTER_ENV_KEY = "requestenv"

        private const val HEADER_CLUSTER_B_ENV_VALUE = "hw_cluster"

        private const val MEETING_PROVIDER = "Meeting-Provider"
        private const val QUANSHI_MEETING = "quanshi"

        private const val HEADER_X_REQUEST_SVR = "x-request-svr"
        private const val KEY_CSRF = "csrf"
        private const val SEP = ";"
        private const val EQ = "="
        private const val REQ_ID = "x-request-id"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val cookie = LoginDataProvider.getCookies()
        if (TextUtils.isEmpty(cookie)) {
            return chain.proceed(originalRequest)
        }
        // A random UUID with its dashes removed gives 32 hex characters, for example
        // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000; this one
        // value is reused three times below.
        val csrf = UUID.randomUUID().toString().replace("-", "")
        // Appends ";csrf=<value>" to the stored cookie string, so "sid=abc" becomes
        // "sid=abc;csrf=<value>".
        val csrfCookie = StringBuilder(cookie).append(SEP).append(KEY_CSRF).append(EQ)
            .append(csrf).toString()
        // addHeader appends rather than replaces, so any Cookie header already on the original
        // request is kept alongside this one.
        val request = originalRequest.newBuilder()
            .addHeader(HEADER_COOKIE, csrfCookie)
            .addHeader(HEADER_CSRF, csrf)
            .addHeader(REQ_ID, csrf)
            .addHeader(HEADER_CLUSTER_ENV_KEY, clusterEnvHeader)
        // 全时会议服务需要指定会议提供方
        if (LoginDataProvider.getMeetingService() == QUANSHI_MEETING) {
            request.addHeader(MEETING_PROVIDER, QUANSHI_MEETING)
        }

        // The header is added only when BuildParams returns a non-null value.
        val xRequestSvr = BuildParams.getXRequestSvr()
        xRequestSvr?.let {
            request.addHeader(HEADER_X_REQUEST_SVR, it)
        }

        val realRequest = request.build()
        return try {
            chain.proceed(realRequest)
        } catch (e: IOException) {
            // Rethrows with the request id in front of the message, for example "<id>:timeout";
            // the original exception is not attached as the cause.
            throw java.io.IOException("$csrf:${e.message}")
        }
    }

    val clusterEnvHeader: String
        get() {
            // Empty in cluster A environments and the fixed cluster B value otherwise; the header
            // is sent even when its value is empty.
            return if (BuildParams.isClusterAEnv()) "" else HEADER_CLUSTER_B_ENV_VALUE
        }

}
