/*
 * Builds POST requests that carry a JSON body, the login cookies and a freshly generated CSRF
 * token. The same token is put into the cookie string as csrf and sent as the x-csrftoken header,
 * so the two always match.
 */
package com.velberia.kim.kit.sse

import android.text.TextUtils
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class KServerSendEventsUtil {
    companion object {
        private const val HEADER_COOKIE = "Cookie"
        private const val X_CSRF_TOKEN = "x-csrftoken"

        /**
         * 构建请求
         * @param requestBody json格式的字符串
         */
        fun sseReqBuild(
            requestBody: String,
            url: String
        ): Request {
            val requestBodyM = requestBody.toRequestBody("application/json".toMediaTypeOrNull())
            var cookie = LoginDataProvider.getCookies()
            // A new random UUID for each request, used for both the cookie and the header.
            val csrfToken = UUID.randomUUID().toString()
            val tokenKey = "csrf"
            cookie = replaceOrAddCookies(cookie, tokenKey, csrfToken)
            val builder = Request.Builder()
                .url(url)
                .addHeader(HEADER_COOKIE, cookie)
                .addHeader(X_CSRF_TOKEN, csrfToken)
                .post(requestBodyM)
            return builder.build()
        }

        /**
         * Replaces every segment whose trimmed text starts with key= by key=value, or appends the
         * pair when no such segment exists.
         */
        private fun replaceOrAddCookies(
            oCookie: String?,
            key: String,
            value: String
        ): String {
            var cookie = oCookie ?: ""
            if (TextUtils.isEmpty(key)) {
                return cookie
            }
            val cookieData = "$key=$value"
            // With no existing cookies the result is only the pair, e.g. csrf=abc.
            if (!TextUtils.isEmpty(cookie)) {
                val stringBuilder = StringBuilder()
                // dropLastWhile removes trailing empty pieces, so "a=1;" splits to just "a=1";
                // inner empty pieces and leading spaces stay.
                val split = cookie.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                var containKey = false
                split.forEach {
                    // Only the segment named key is replaced whole, e.g. "a=1; csrf=old" becomes
                    // "a=1;csrf=NEW;".
                    if (it.trim().startsWith("$key=")) {
                        containKey = true
                        stringBuilder.append(cookieData).append(";")
                    } else {
                        // Segments keep their leading spaces, so "a=1; b=2" becomes "a=1; b=2;"
                        // before the pair is added.
                        stringBuilder.append(it).append(";")
                    }
                }
                // A missing key is appended after the last ';', e.g. "a=1; b=2" becomes "a=1;
                // b=2;csrf=NEW".
                if (!containKey) {
                    stringBuilder.append(cookieData)
                }
                cookie = stringBuilder.toString()
            } else {
                cookie = cookieData
            }
            return cookie
        }
    }
}
