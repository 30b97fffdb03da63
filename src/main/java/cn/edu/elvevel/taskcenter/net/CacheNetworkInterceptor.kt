/*
 * Rewrites successful GET responses so that OkHttp's cache can store them. Each online request
 * still goes back to the server.
 */
package cn.edu.elvevel.taskcenter.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 让 GET 请求的响应进入缓存：有网时每次都向服务器请求，断网时 CacheInterceptor 可取出最后一次的结果。
 */
class CacheNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Errors and non-GET responses pass through unchanged, so the rewrite applies only to
        // successful reads.
        if (request.method != "GET" || !response.isSuccessful) {
            return response
        }
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=0")
            .build()
    }
}
