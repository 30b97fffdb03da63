/*
 * Declares the OAuth login calls and the interceptors their client uses. V7Config turns off
 * automatic redirects and adds V7Interceptor, which finds the UpdateCookies object passed as a
 * request tag, merges its entries into the Cookie header and sets the csrf and client headers.
 * RedirectInterceptor handles any 3xx itself: it resolves the Location, closes the old body and
 * resends as a GET, through an encrypting client when the target maps to a service entry that
 * requires encryption.
 */
package com.velberia.kim.core.service.http

import com.velberia.kim.core.service.http.model.code.AuthInfoV7
import com.velberia.kim.core.utils.KIMWebViewUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.Entries
import com.norvavio.woa.sdk.entry.PrivatizationEncrypt
import com.norvavio.woa.sdk.entry.PrivatizationInterceptor
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

@WWebService(config = CoreCloudWebService.V7Config::class, name = "cloud")
interface CoreCloudWebService {

    companion object {
        /**
         * Built once on first use of the companion and shared by all callers.
         */
        @JvmField
        val service = beginService()

        private fun beginService(): CoreCloudWebService {
            return WWebServiceManager.getService(CoreCloudWebService::class.java)
        }
    }

    @GET("login/api/v1/oauth/auth_url")
    fun getAuthUrl(@Query("platform_id") platformId: String): WResult<AuthInfoV7>


    @GET("login/api/v1/oauth/code/login")
    fun loginByOauthCode(
        @Query("platform_id") platformId: String,
        @Query("code") code: String,
        @Query("state") state: String,
        @Tag cookies: UpdateCookies,
    ): WResult<String>

    class V7Config : CoreWebServiceConfig() {
        override fun onConfigOkHttpClient(builder: OkHttpClient.Builder) {
            super.onConfigOkHttpClient(builder)
            // With automatic redirects off, a 3xx reaches RedirectInterceptor, which then issues
            // the follow-up request itself.
            builder.followRedirects(false)
            builder.addInterceptor(V7Interceptor())
            builder.addInterceptor(RedirectInterceptor())
        }
    }

    /**
     * Travels only as a request tag; its "csrf" entry is also copied into x-csrftoken.
     */
    class UpdateCookies(
        val cookies: Map<String, String>,
    )

    class V7Interceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val updateCookies = request.tag(UpdateCookies::class.java)
            // No tag or an empty map sends the request untouched, without the extra headers.
            if (updateCookies == null || updateCookies.cookies.isEmpty()) {
                return chain.proceed(request = request)
            }
            return chain.proceed(request = addCookies(request, updateCookies))
        }

        private fun addCookies(request: Request, cookies: UpdateCookies): Request {
            return try {
                // With no Cookie header this starts from an empty string, which parses to no
                // pairs, so a map {a=1} yields just "a=1".
                var headerStr = request.header("Cookie") ?: ""
                // A missing csrf entry still sets x-csrftoken, to an empty string.
                val globalHeaderCsrfToken = cookies.cookies["csrf"] ?: ""
                for (cookie in cookies.cookies) {
                    headerStr = replaceOrAddCookie(headerStr, cookie.key, cookie.value)
                }
                // header() replaces any earlier value of each of these names rather than adding a
                // second one.
                request.newBuilder().header("Cookie", headerStr).header("x-csrftoken", globalHeaderCsrfToken)
                    .header("Kim-Core-Sdk-Version", "1.1.0")
                    .header("wpsua", KIMWebViewUtil.getUserAgent()).build()
            } catch (e: Throwable) {
                // On any failure while rebuilding, the original request goes out unchanged.
                WLog.logError(e.stackTraceToString())
                request
            }
        }

        /**
         * Example: for "a=1; b=2", key b with value 3 gives "a=1; b=3", and key c gives "a=1; b=2;
         * c=3". Parts without an '=' are dropped, a value keeps any further '=', and only the
         * first matching key is replaced.
         */
        private fun replaceOrAddCookie(
            headerStr: String, newKey: String, newValue: String
        ): String {
            // 解析原始 Cookie 到列表中
            val cookies = headerStr.split(";")
                .mapNotNull { it.trim().split("=", limit = 2).takeIf { parts -> parts.size == 2 }?.let{ pair -> Pair(pair[0], pair[1])} }
                .toMutableList()

            // 查找是否存在相同的键
            val index = cookies.indexOfFirst { it.first == newKey }

            if (index != -1) {
                // 替换已有的 Cookie 值
                cookies[index] = Pair(newKey, newValue)
            } else {
                // 添加新的 Cookie
                cookies.add(Pair(newKey, newValue))
            }

            // 最后重组 Cookie 字符串
            return cookies.joinToString("; ") { "${it.first}=${it.second}" }
        }
    }

    class RedirectInterceptor : Interceptor {
        /**
         * Created on first use per interceptor instance; a null result turns the encrypted path
         * off.
         */
        private val encryptLazy = lazy {
            PrivatizationEncrypt.create()
        }

        private val encrypt: PrivatizationEncrypt?
            get() = encryptLazy.value

        override fun intercept(chain: Interceptor.Chain): Response {
            val originRequest = chain.request()
            val response = chain.proceed(originRequest)
            // Non-redirect responses, and redirects without a usable Location, are returned as
            // received.
            if (response.isRedirect) {
                // A relative Location is resolved against the original URL.
                val location = response.header("location")?.let { originRequest.url.resolve(it)?.toString() }
                WLog.log("CoreCloudWebService redirect ${originRequest.url} -> $location")
                if (location != null) {
                    // The follow-up keeps the original headers but becomes a bodyless GET.
                    val request = originRequest.newBuilder().url(location).get().build()
                    val service = resolveService(location)
                    // The redirect response is discarded, so its body is closed to free the
                    // connection.
                    response.body?.let {
                        it.closeQuietly()
                    }
                    return if (service != null && service.encryption() && encrypt != null) {
                        WLog.log("CoreCloudWebService encrypt request $location")
                        proceedWithEncrypt(request, service, encrypt!!)
                    } else {
                        WLog.log("CoreCloudWebService no encrypt request $location")
                        chain.proceed(request)
                    }
                }
            }
            return response
        }

        private fun proceedWithEncrypt(
            request: Request,
            service: Entries.Service,
            encrypt: PrivatizationEncrypt
        ): Response {
            // Builds a fresh client from the shared one on every call; the request runs outside
            // the current chain, so interceptors after this one do not see it.
            val interceptor = PrivatizationInterceptor(
                service.baseUrl(),
                encrypt,
            )
            val client = WWebServiceManager.getClient()
                .newBuilder()
                .addInterceptor(interceptor)
                .build()
            return client.newCall(request).execute()
        }

        private fun resolveService(url: String): Entries.Service? {
            return try {
                val baseUrl = WpsServiceEntry.woa().baseUrl()
                // Keeps the base URL up to its last slash: for base "p/woa" the prefix is "p/",
                // and "p/cloud/x" then yields the name "cloud".
                val prefix = baseUrl.substring(0, baseUrl.lastIndexOf('/') + 1)
                if (url.startsWith(prefix)) {
                    val intermediate = url.substring(prefix.length)
                    // A URL with no slash after the name makes indexOf return -1, the substring
                    // throws, and the catch below returns null.
                    val name = intermediate.substring(0, intermediate.indexOf('/'))
                    WpsServiceEntry.getService(name)
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
        }
    }
}
