/*
 * Reads the token on each request, so a login or logout takes effect on the next call.
 */
package cn.edu.elvevel.taskcenter.net

import cn.edu.elvevel.taskcenter.util.Global
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 已登录时，给没有 Authorization 头的请求带上当前令牌。
 */
class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = Global.getAccessToken()
        // An explicit header, such as the Bearer header ApiRepository builds from a passed token,
        // takes precedence over the stored token.
        if (request.header("Authorization") != null || token.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
