/*
 * Checks connectivity on every GET. With no active network, it rewrites the request so OkHttp
 * answers it from its cache alone.
 */
package cn.edu.elvevel.taskcenter.net

import android.content.Context
import android.net.ConnectivityManager
import base.BaseApp
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 没有网络时只从缓存取 GET 请求的结果（过期的也用）。
 */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Non-GET requests are not forced to the cache, so offline they fail in the normal way.
        if (request.method == "GET" && !isNetworkConnected()) {
            // FORCE_CACHE accepts stale entries. When nothing is cached, OkHttp answers with a 504
            // instead of going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        return chain.proceed(request)
    }

    private fun isNetworkConnected(): Boolean {
        val manager = BaseApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any active network counts, even one without working internet access.
        return manager.activeNetwork != null
    }
}
