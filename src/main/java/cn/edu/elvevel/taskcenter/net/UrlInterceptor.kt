/*
 * Rebases each request onto the configured server, keeping the request's own path and query.
 */
package cn.edu.elvevel.taskcenter.net

import cn.edu.elvevel.taskcenter.util.Global
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 把请求发往设置中的服务地址（Global.getServerUrl）：换掉协议、主机和端口，并在路径前加上服务地址的路径。
 */
class UrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // An address that does not parse as an HTTP URL leaves the request unchanged.
        val server = Global.getServerUrl().toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder()
            .scheme(server.scheme)
            .host(server.host)
            .port(server.port)
            .encodedPath(server.encodedPath.trimEnd('/') + request.url.encodedPath)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
