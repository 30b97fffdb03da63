/*
 * Sets up the shared OkHttp client behind a lazily built Retrofit ApiService, with 15-second
 * timeouts, ordered interceptors and a disk cache.
 */
package cn.edu.elvevel.taskcenter.net.entity

import base.BaseApp
import cn.edu.elvevel.base.data.retrofit.BaseRetrofitClient
import cn.edu.elvevel.taskcenter.net.ApiService
import cn.edu.elvevel.taskcenter.net.CacheInterceptor
import cn.edu.elvevel.taskcenter.net.CacheNetworkInterceptor
import cn.edu.elvevel.taskcenter.net.TokenInterceptor
import cn.edu.elvevel.taskcenter.net.UrlInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.lazy
import okhttp3.Cache
import okhttp3.OkHttpClient

object RetrofitClient : BaseRetrofitClient() {
    /**
     * Created once, on first access.
     */
    val service by lazy { getService(ApiService::class.java, "https://api.service.example") }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        with(builder) {
            connectTimeout(15 * 1000L, TimeUnit.MILLISECONDS)
            readTimeout(15 * 1000L, TimeUnit.MILLISECONDS)
            // Application interceptors run in the order they are added: UrlInterceptor, then
            // TokenInterceptor, then CacheInterceptor.
            addInterceptor(UrlInterceptor())
            addInterceptor(TokenInterceptor())
            addInterceptor(CacheInterceptor())
            // Runs only for requests that reach the network, not for responses served from the
            // cache.
            addNetworkInterceptor(CacheNetworkInterceptor())
            // 30 MB response cache
            cache(Cache(File(BaseApp.instance.cacheDir, "net-cache"), 1024 * 1024 * 30))
        }
    }
}
