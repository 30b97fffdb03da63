/*
 * Keeps one shared registry that maps fixed string keys to the logging, storage, HTTP, tracking,
 * image loading and preference configurations. Each register call replaces whatever was stored
 * under its key. The matching property reads the value back with a safe cast, so it yields null
 * until that component has been registered.
 */
package cn.norvavio.sdklib.config

import java.util.HashMap

class KDConfigManager private constructor() {

    companion object {
        /**
         * These are map keys, one per component; each register method and its getter must use the
         * same constant.
         */
        private const val LOG = "kd_log_config"
        private const val CACHE = "kd_cache_config"
        private const val HTTP = "kd_http_config"
        private const val TRACK = "kd_track_config"
        private const val IMG = "kd_img_load_config"

        private const val PREFERENCE = "kd_preference_config"

        /**
         * The JVM name keeps this getter from clashing with the getInstance() function, which
         * would otherwise have the same signature; Java callers can use both instance() and
         * getInstance().
         */
        @get:JvmName("instance")
        val instance: KDConfigManager
            get() = Holder.config

        fun getInstance(): KDConfigManager = instance
    }

    private val configMap: HashMap<String, IBasicConfig> by lazy { HashMap() }

    /**
     * The JVM initializes Holder only when it is first touched, so the single instance is created
     * lazily on first access.
     */
    private object Holder {
        val config = KDConfigManager()
    }

    /**
     * 注册日志组件
     */
    fun registerLog(logConfig: IKDLogConfig) {
        configMap[LOG] = logConfig
    }

    val log: IKDLogConfig?
        get() = configMap[LOG] as? IKDLogConfig

    /**
     * 注册存储组件
     */
    fun registerCache(cacheConfig: IKDStorageConfig) {
        configMap[CACHE] = cacheConfig
    }

    val cache: IKDStorageConfig?
        get() = configMap[CACHE] as? IKDStorageConfig

    /**
     * 注册网络请求
     */
    fun registerHttp(httpConfig: IKDHttpConfig) {
        configMap[HTTP] = httpConfig
    }

    val http: IKDHttpConfig?
        get() = configMap[HTTP] as? IKDHttpConfig

    /**
     * 注册统计组件
     */
    fun registerTrack(trackConfig: IKDTrackConfig) {
        configMap[TRACK] = trackConfig
    }

    val track: IKDTrackConfig?
        get() = configMap[TRACK] as? IKDTrackConfig

    /**
     * 注册图片加载组件
     */
    fun registerImg(imgLoaderConfig: IKDImgLoadConfig) {
        configMap[IMG] = imgLoaderConfig
    }

    val img: IKDImgLoadConfig?
        get() = configMap[IMG] as? IKDImgLoadConfig

    /**
     * 注册偏好设置组件
     */
    fun registerPreference(preferenceConfig: IKDPreferenceConfig) {
        configMap[PREFERENCE] = preferenceConfig
    }

    val preference: IKDPreferenceConfig?
        get() = configMap[PREFERENCE] as? IKDPreferenceConfig

    interface IBasicConfig
}
