/*
 * Builds Retrofit proxies for interfaces annotated with @WWebService and caches them, taking each
 * base URL from WpsServiceEntry by service name. getService first looks in serviceCache, then
 * falls back to the synchronized getInternal, which reads the annotation and optional config and
 * calls create. create derives a per-service OkHttpClient from the shared lazy client, adds
 * logging and optional encryption interceptors, and records both the proxy and its Retrofit. When
 * the entry config changes, the init block rewrites every recorded Retrofit's base URL through
 * reflection and empties serviceCache, so the next getService builds fresh proxies.
 */
package com.norvavio.woa.sdk.net

import com.norvavio.woa.lib.utils.WReflectUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.Entries
import com.norvavio.woa.sdk.entry.PrivatizationEncrypt
import com.norvavio.woa.sdk.entry.PrivatizationInterceptor
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.full.createInstance

object WWebServiceManager {
    const val TAG = "WWebServiceManager"

    /**
     * 是否输出日志
     */
    @JvmStatic
    var isDebug = false

    /**
     * 全局公共错误处理器
     */
    @Volatile
    @JvmStatic
    var globalCommonErrorHandler: WCommonError.GlobalHandler? = null

    /**
     * Read lazily, so isDebug must be set before the first getClient or service creation to take
     * effect; every service client is derived from this one through newBuilder.
     */
    private val okHttpClient: OkHttpClient by lazy {
        Http.newClient(isDebug)
    }

    @JvmStatic
    fun getClient(): OkHttpClient {
        return okHttpClient
    }

    /**
     * May be null, in which case no encryption interceptor is added, even for services whose entry
     * asks for encryption.
     */
    private val encrypt: PrivatizationEncrypt? by lazy { PrivatizationEncrypt.create() }
    private val serviceCache = ConcurrentHashMap<Class<*>, Any>()
    /**
     * Keyed by entry service name; the list grows by one Retrofit per create call for that name,
     * so every interface sharing a name is updated on config change.
     */
    private val retrofitCache = ConcurrentHashMap<String, List<Retrofit>>()

    /**
     * Registered when the object is first touched; the callback walks retrofitCache, not
     * serviceCache.
     */
    init {
        // 运行时，动态更新serviceCached OkHttpClient，响应的配置更新
        WpsServiceEntry.runOnConfigUpdate {
            // 更新entry serviceName 对应的retrofit baseUrl
            for ((serviceName, retrofits) in retrofitCache) {
                try {
                    val service = WpsServiceEntry.getService(serviceName)
                    var baseUrl = service.baseUri()?.toString()
                    // A null or empty URL leaves that service's Retrofit instances untouched.
                    if (!baseUrl.isNullOrEmpty()) {
                        for (retrofit in retrofits) {
                            try {

                                if (!baseUrl!!.endsWith("/")) baseUrl = "$baseUrl/" // baseUrl must end in /
                                // 更新baseUrl
                                val field = Retrofit::class.java.getDeclaredField("baseUrl")
                                field.isAccessible = true
                                // The method cache is cleared next because already-parsed methods
                                // keep the base URL they were built with.
                                field[retrofit] = baseUrl.toHttpUrl()
                                // 清理serviceMethodCache缓存
                                WReflectUtil.on(retrofit)
                                    .field("serviceMethodCache")
                                    .get<ConcurrentHashMap<Any, Any>>()
                                    .clear()

                                WLog.log(TAG, "handle $serviceName $retrofit baseurl($baseUrl) success")
                            } catch (t: Exception) {
                                WLog.logError(TAG, "handle $serviceName $retrofit baseurl failed: ${t.message}")
                            }
                        }
                    }
                } catch (t: Exception) {
                    WLog.logError(TAG, "handle $serviceName baseurl failed:${t.message}")
                }
            }
            // 清空service 缓存
            clearCache()
        }
    }

    /**
     * Reified shortcut, so Kotlin callers can write getService<MyApi>().
     */
    inline fun <reified T : Any> getService() = getService(T::class.java)


    @JvmStatic
    fun <T> getService(service: Class<T>): T {
        // isInstance is false for a null lookup, so a cache miss goes to getInternal.
        val cache = serviceCache[service]
        return if (service.isInstance(cache)) cache as T else getInternal(service)
    }

    /**
     * Synchronized, with a second cache read inside, so concurrent first calls for one interface
     * build only one proxy.
     */
    @Synchronized
    private fun <T> getInternal(service: Class<T>): T {
        // double check
        val cache = serviceCache[service]
        if (cache != null) return cache as T
        // An interface without @WWebService is rejected with IllegalArgumentException.
        val annotation = service.getAnnotation(
            WWebService::class.java
        )
            ?: throw IllegalArgumentException("$service must be annotated with @WWebService annotation")
        val configClass = annotation.config
        // The base WWebServiceConfig class means no custom config; any other class is built by
        // Kotlin reflection and needs a constructor callable without arguments.
        val config = if (configClass == WWebServiceConfig::class) null else configClass.createInstance()
        return createService(service, annotation.name, config)
    }

    /**
     * 创建Service实例
     *
     * @param T
     * @param service api接口定义类
     * @param serviceName 服务的key,对应wps.*Service name
     * @param config 自定义配置，可为空
     * @return
     */
    @JvmStatic
    fun <T> createService(service: Class<T>, serviceName: String, config: WWebServiceConfig?): T {
        var clazz = service
        // Any lookup failure is treated as a missing service and becomes the
        // IllegalArgumentException below.
        val entryService = try {
            WpsServiceEntry.getService(serviceName)
        } catch (t: Throwable) {
            null
        }
        val baseUrl = entryService?.baseUri()?.toString()
        if (entryService == null || baseUrl == null) {
            throw IllegalArgumentException("$clazz '$serviceName' service not exist, check entry config!!")
        }

        return create(baseUrl, config, entryService, clazz)
    }

    private fun <T> create(
        baseUrl: String,
        config: WWebServiceConfig?,
        entryService: Entries.Service,
        clazz: Class<T>
    ): T {
        @Suppress("NAME_SHADOWING") var baseUrl = baseUrl
        if (!baseUrl.endsWith("/")) baseUrl = "$baseUrl/" //baseUrl 结尾必须是/结尾，否则相对路径拼接错误
        var builder = Retrofit.Builder()
        var client = okHttpClient.newBuilder()
        // The config hooks run before the built-in interceptors and factories are added, so custom
        // interceptors run first and custom converter factories registered here are tried before
        // the string and Gson ones.
        if (config != null) {
            config.onConfigOkHttpClient(client)
            config.onConfigRetrofit(builder)
        }
        client.addInterceptor(NetLogInterceptor(isDebug))
        // The encryption interceptor comes after the logging interceptor in the chain.
        if (entryService.encryption()) {
            encrypt?.let {
                client.addInterceptor(PrivatizationInterceptor(baseUrl, it))
            }
        }

        builder.apply {
            client(client.build())
            baseUrl(baseUrl)
            // Retrofit uses the first factory that accepts a type, so the string converter is
            // asked before Gson.
            addConverterFactory(CommonRetrofit.stringConverterFactory)
            addConverterFactory(CommonRetrofit.gsonConverterFactory)
            addCallAdapterFactory(CommonRetrofit.resultCallAdapterFactory)
            addCallAdapterFactory(CommonRetrofit.rxJava3CallAdapterFactory)
        }
        val r = builder.build()
        val s = r.create(clazz)!!
        serviceCache[clazz] = s
        // Builds a new list with r appended and stores it back, adding r to any Retrofit instances
        // already held for this name.
        retrofitCache[entryService.name] = retrofitCache.getOrPut(entryService.name) { mutableListOf() } + r
        return s
    }

    /**
     * Only the proxies are dropped; retrofitCache is kept so later config updates still reach
     * every Retrofit built so far.
     */
    fun clearCache() {
        serviceCache.clear()
    }
}
