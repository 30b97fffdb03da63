/*
 * Logs HTTP traffic through WLog under the tag "sdkNet-http", choosing the amount of detail per
 * request. In debug mode every request is logged at BODY level. Otherwise only requests whose
 * Retrofit service method carries WNetLog are logged, at the level that annotation names. All
 * other requests pass through untouched.
 */
package com.norvavio.woa.sdk.net

import com.norvavio.woa.lib.wlog.WLog
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Invocation

/**
 * Debug calls set the level on the one shared companion interceptor just before running it;
 * annotated calls each use their own interceptor set to the method's level.
 */
class NetLogInterceptor(private val debug: Boolean) : Interceptor {
    companion object {
        val logger = HttpLoggingInterceptor.Logger { msg ->
            WLog.log("sdkNet-http", msg)
        }
        val interceptor = HttpLoggingInterceptor(logger)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Retrofit tags each request it builds with the Invocation of the service method; requests
        // made outside Retrofit have no tag, so debug mode then skips the "--> api" line.
        val invocation = request.tag(Invocation::class.java)

        if (debug) {
            if (invocation != null) {
                logger.log("--> api: $invocation")
            }
            // The level is set again on every debug call because the companion interceptor is
            // shared.
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            return interceptor.intercept(chain)
        }

        // If there is no Invocation tag or no WNetLog annotation, the request proceeds with no
        // logging at all.
        val ann = invocation?.method()?.getAnnotation(WNetLog::class.java) ?: return chain.proceed(request)

        logger.log("--> api: $invocation")

        val level = when(ann.level) {
            WNetLog.Level.BASIC -> HttpLoggingInterceptor.Level.BASIC
            WNetLog.Level.HEADERS -> HttpLoggingInterceptor.Level.HEADERS
            WNetLog.Level.BODY -> HttpLoggingInterceptor.Level.BODY
        }

        // A new interceptor is built for each call, so the annotated level never changes the
        // shared one used in debug mode.
        val callInterceptor = HttpLoggingInterceptor(logger)
        callInterceptor.level = level
        return callInterceptor.intercept(chain)
    }

}
