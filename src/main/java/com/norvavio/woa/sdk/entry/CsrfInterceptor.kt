/*
 * OkHttp interceptor that tags each outgoing request with a new random CSRF token, sent both as a
 * csrf cookie and as an X-CSRFToken header.
 */
package com.norvavio.woa.sdk.entry

import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class CsrfInterceptor : Interceptor {

    companion object {
        private const val HEADER_COOKIE = "Cookie"
        private const val HEADER_CSRF = "X-CSRFToken"
        private const val KEY_CSRF = "csrf"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The UUID without dashes is 32 hex characters, and the same value goes in both headers.
        // Because addHeader appends, any existing Cookie header stays.
        val csrf = UUID.randomUUID().toString().replace("-", "")
        val cookie = "$KEY_CSRF=$csrf"
        val csrfRequest = chain.request().newBuilder()
            .addHeader(HEADER_COOKIE, cookie)
            .addHeader(HEADER_CSRF, csrf)
            .build()
        return chain.proceed(csrfRequest)
    }
}
