/*
 * Adds session and tracing headers to each request that passes through it once a session id is
 * cached, and lets the request through untouched when none is. A new random token per call serves
 * as the csrf cookie field, the X-CSRFToken header and x-request-id, alongside language,
 * user-agent, SDK-version and environment headers. An IOException from the rest of the chain is
 * rethrown with that token prefixed to its message.
 */
package com.velberia.kim.core.service.http

import android.text.TextUtils

import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCoreGlobalConfig
import com.velberia.kim.core.service.env.DevEnvUtil
import com.velberia.kim.core.service.env.GrayCookieUtil
import com.velberia.kim.core.utils.KIMWebViewUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WLanguageUtil

import java.io.IOException
import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Response

class RequestCookieInterceptor : Interceptor {

    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val headerSid = KIMLoginDataCache.getSid()
        if (TextUtils.isEmpty(headerSid)) {
            // 未登录时直接放行
            return chain.proceed(request)
        }

        // This is UUID text with the hyphens removed, so 32 hex characters. The same value goes
        // into three headers and into the rethrown error, so a failure can be matched to its
        // x-request-id.
        val csrf = UUID.randomUUID().toString().replace("-", "")

        val headerBuilder = StringBuilder(headerSid)
        headerBuilder.append(";csrf=").append(csrf)
        val lang =
            WLanguageUtil.getCurrentLocale(WAppRuntime.getApplication()).toLanguageTag()
        headerBuilder.append(";lang=").append(lang)
        val ua = KIMWebViewUtil.getUserAgent()
        headerBuilder.append(";wpsua=").append(ua)

        val headerString = headerBuilder.toString()
        // addHeader appends and keeps any Cookie already present, while header replaces an
        // existing value. The cookie reads like <sid>;csrf=<token>;lang=en-US;wpsua=<ua>.
        val newRequest = request.newBuilder()
            .addHeader("Cookie", headerString)
            .addHeader("X-CSRFToken", csrf)
            .addHeader("x-request-id", csrf)
            .header("wpsua", ua)
            .header("Kim-Core-Sdk-Version", "1.1.0")
            .header(
                "requestenv", GrayCookieUtil.getClusterEnvHeader()
            )
            .apply {
                val grayScaleEnv = KIMCoreGlobalConfig.instance
                if (grayScaleEnv.isGrayScaleEnv) {
                    header("request_env", grayScaleEnv.grayScaleEnvRequestEnv)
                }
            }
        // x-request-svr is sent only when DevEnvUtil holds a non-null value.
        DevEnvUtil.xRequestSvr2?.let { envValue ->
            newRequest.addHeader("x-request-svr", envValue)
        }
        return try {
            chain.proceed(newRequest.build())
        } catch (e :IOException){
            throw IOException("$csrf:${e.message}")
        }
    }
}
