/*
 * Resolves the SDK's service-entry configuration from three sources in order: the in-memory server
 * config, a JSON cache file under the app's files directory, and a bundled asset whose server
 * placeholders are filled from the woa.server setting. When a privatization config URL is set,
 * sync starts a background DownloadMan fetch. A success is stored through updateConfig and then
 * releases the callbacks queued by runOnConfigReady; a failure posts the error callbacks, all to
 * the UI handler. sync must run before getConfig, retryDownload or getDefaultConfig, because they
 * read the lateinit context.
 */
package com.norvavio.woa.sdk.entry

import android.content.Context
import android.content.pm.PackageManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.io.InputStreamReader
import java.net.URI
import java.util.Calendar
import kotlin.concurrent.thread

object Syncer {

    private const val CACHE_DIR = "config"
    /**
     * Set before the download thread starts and cleared once it reports; runOnConfigError reads it
     * to tell a download in flight from one that has finished or never started.
     */
    @Volatile
    private var isDownloading = false
    /**
     * Stays null until a download succeeds or, outside privatization, until getConfigInternal
     * resolves any config; the callback registration methods treat null as not ready yet.
     */
    @Volatile
    private var serverConfig: Entries? = null

    const val TIMEOUT = 3 * 1000

    private const val CONFIG_FILE_PUB = "entry.pub.json"
    private const val CONFIG_FILE_PRIVATE = "entry.json"

    const val SERVER_SETTING = "woa.server"

    /**
     * Chosen once per process on first access, so the asset name does not change later even if the
     * privatization URL does.
     */
    private val CONFIG_FILE : String by lazy {
        if (isPrivatization()) CONFIG_FILE_PRIVATE else CONFIG_FILE_PUB
    }

    // 当配置了私有化配置地址，说明是私有化环境，不用对公有云环境进行请求
    private val privatizationConfigUrl : String by lazy {
        WpsServiceEntry.privatizationConfigUrl
    }

    private lateinit var context: Context

    /**
     * Guarded by its own monitor; posted to the UI handler and emptied after a successful
     * download.
     */
    private val configReadyCallbacks: MutableList<Runnable> by lazy { mutableListOf<Runnable>() }

    /**
     * Nothing here empties this list, so every failed download posts each error callback
     * registered so far again.
     */
    private val configErrorCallbacks: MutableList<Runnable> by lazy { mutableListOf<Runnable>() }

    // 配置更新回调
    private val configUpdateCallbacks: MutableList<Runnable> by lazy { mutableListOf<Runnable>() }


    /**
     * 同步服务器配置
     */

    fun sync(context: Context): WpsServiceEntry {
        this.context = context
        // 配置了私有化配置文件地址，才开启下载
        if (isPrivatization()) {
            // Outside privatization no download starts, and callers get the cached or bundled
            // config instead.
            downloadConfig(context)
        }
        return WpsServiceEntry
    }

    private fun isPrivatization(): Boolean {
        return privatizationConfigUrl.isNotEmpty()
    }

    fun runOnConfigReady(runnable: Runnable) {
        // Outside privatization the runnable runs at once on the calling thread; otherwise it
        // waits for a download to deliver config, or runs immediately if one already has.
        if (isPrivatization()) {
            synchronized(configReadyCallbacks) {
                if (serverConfig == null) {
                    configReadyCallbacks.add(runnable)
                } else {
                    runnable.run()
                }
            }
        } else {
            runnable.run()
        }
    }

    fun runOnConfigError(runnable: Runnable) {
        // Acts only in privatization while no server config exists: the runnable is kept for
        // future failures and also runs at once if no download is in progress.
        if (isPrivatization()) {
            synchronized(configErrorCallbacks) {
                if (serverConfig == null) {
                    configErrorCallbacks.add(runnable)
                    if (!isDownloading) {
                        runnable.run()
                    }
                }
            }
        }
    }

    fun addOnConfigUpdate(runnable: Runnable) {
        synchronized(configUpdateCallbacks) {
            configUpdateCallbacks.add(runnable)
        }
    }

    fun removeOnConfigUpdate(runnable: Runnable) {
        synchronized(configUpdateCallbacks) {
            configUpdateCallbacks.remove(runnable)
        }
    }


    fun retryDownload() {
        if (isPrivatization()) {
            WLog.log("sdkEntry", "retryDownload")
            // Starts a new download thread; runnables already queued by runOnConfigReady keep
            // waiting and are released if this attempt succeeds.
            downloadConfig(context)
        } else {
            WLog.log("sdkEntry", "error invoke retryDownload")
        }
    }

    // 优先获取服务器配置，如果服务器配置为空，就获取本地缓存配置信息，如果本地缓存也没有，就使用内嵌配置文件
    fun getConfig(): Entries = getConfigInternal()!!

    /**
     * If all three sources give null, the !! in getConfig throws NullPointerException; outside
     * privatization the first hit is kept in serverConfig, so later calls skip the file and asset
     * reads.
     */
    private fun getConfigInternal(): Entries? = (serverConfig ?: cachedConfig(context) ?: builtinConfig(context))?.also {
        if (!isPrivatization()) serverConfig = it
    }

    // 下载服务器配置信息，并且缓存本地
    private fun downloadConfig(context: Context) {
        // Set on the caller's thread before the worker starts, so a runOnConfigError call right
        // after sync sees the download as pending.
        isDownloading = true
        thread {
            val next = DownloadMan(context) { data ->
                WLog.log("sdkEntry", "downloadConfig data=${data}")
                // A null result counts as failure: the flag clears and each registered error
                // callback is posted to the UI handler.
                if (data == null) {
                    isDownloading = false
                    serverConfig = null
                    synchronized(configErrorCallbacks) {
                        configErrorCallbacks.forEach {
                            WAppRuntime.getUiHandler().post { it.run() }
                        }
                    }
                } else {
                    // Stores, caches and announces the config unless its services list is empty,
                    // in which case nothing is stored; the ready callbacks below are posted in
                    // both cases.
                    updateConfig(data, true)
                    // 下载到配置之后需要将下载标记置为false
                    isDownloading = false
                    synchronized(configReadyCallbacks) {
                        configReadyCallbacks.forEach {
                            WAppRuntime.getUiHandler().post(it)
                        }
                    }
                    configReadyCallbacks.clear()
                }
            }
            next.start()
        }
    }

    // 获取内嵌配置
    internal fun builtinConfig(context: Context): Entries? {
        WLog.log("sdkEntry", "enter builtinConfig 获取本地默认配置")
        return try {
            // Reads the asset named by CONFIG_FILE, substitutes the server placeholders, then
            // parses it; any throwable, including a missing woa.server setting, gives null.
            WJsonUtil.fromJson(withServer(context, InputStreamReader(context.assets.open(CONFIG_FILE)).use { it.readText() }), Entries::class.java)
        } catch (e:Throwable){
            WLog.log("sdkEntry", "builtinConfig exception=${e}")
            null
        }
    }

    // 内嵌配置中的服务地址取自本机设置：系统属性 woa.server 优先，其次为清单 meta-data woa.server（如 http://localhost:8080）
    private fun withServer(context: Context, json: String): String {
        // The system property wins over manifest meta-data; if neither is set, the
        // IllegalStateException below is caught by builtinConfig.
        val setting = System.getProperty(SERVER_SETTING)
            ?: context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(SERVER_SETTING)
        val server = URI(setting ?: throw IllegalStateException("$SERVER_SETTING not set"))
        return json.replace("\${$SERVER_SETTING.scheme}", server.scheme)
            .replace("\${$SERVER_SETTING.host}", server.host)
            .replace("\${$SERVER_SETTING.port}", server.port.toString())
    }

    // 获取本地缓存的配置
    fun cachedConfig(context: Context): Entries? {
        WLog.log("sdkEntry", "enter cachedConfig")
        val configFile = getCacheConfigFile(context)
        if (configFile.exists() && configFile.isFile) {
            val config = parse(configFile)
            WLog.log("sdkEntry", "本地缓存配置解析是否成功：${config != null}")
            return config
        }
        WLog.log("sdkEntry", "cachedConfig 本地缓存配置不存在")
        return null
    }

    private fun parse(configFile: File): Entries? {
        if (configFile.exists() && configFile.isFile) {
            val json = configFile.readText()
            return WJsonUtil.fromJson(json, Entries::class.java)
        }
        return null
    }


    internal fun getCacheConfigFile(context: Context): File {
        // The directory is created on demand so that writeText in updateConfig has somewhere to
        // write.
        val dir = File(context.filesDir, CACHE_DIR)
        if (!dir.isDirectory) {
            dir.mkdirs()
        }
        // 私有化时按应用版本与私有化地址的MD5命名缓存文件，否则按应用版本与企业ID命名
        val cacheFileName = if (isPrivatization()) {
            "${versionId()}-${WMD5Util.encode(privatizationConfigUrl)}"
        } else if (checkCordId()) {
            "${versionId()}-${WpsServiceEntry.getCropId()}"
        } else ""
        val configFile = File(dir, cacheFileName)
        WLog.log("sdkEntry", "getCacheConfigFile file=${configFile.absolutePath}")
        return configFile
    }


    private fun versionId(): String = WAppRuntime.getVersionName()


    // 返回默认配置
    fun getDefaultConfig(): Entries? {
        return builtinConfig(context)
    }

    // 更新给定的服务器配置
    fun updateConfig(config: Entries, needCacheLocal: Boolean) {
        try {
            // A null or empty services list is rejected before anything changes, so the previous
            // config and cache file stay as they were.
            if (config.services.isNullOrEmpty()) {
                WLog.log("sdkEntry", "新配置为空")
                return
            }
            // 更新内存缓存
            this.serverConfig = config
            // 更新本地缓存
            if (needCacheLocal && (isPrivatization() || checkCordId())) {
                // Written only in privatization or with a valid enterprise ID, the two cases in
                // which getCacheConfigFile builds a real file name.
                val json = WJsonUtil.toJson(serverConfig)
                val config = getCacheConfigFile(context)
                config.writeText(json)
                WLog.log("sdkEntry", "新配置已更新到本地")
            }
            synchronized(configUpdateCallbacks) {
                // 回调所有的配置更新监听器
                configUpdateCallbacks.forEach {
                    // Posting means listeners run later on the UI thread, outside this lock.
                    WAppRuntime.getUiHandler().post(it)
                }
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so callers never get an exception from here.
            e.printStackTrace()
            WLog.logError("sdkEntry", "updateConfig 异常：${e}")
        }


    }

    // 检查企业ID是否有效
    private fun checkCordId(): Boolean {
        val cropId = WpsServiceEntry.getCropId()
        // Both -1 and 0 count as no enterprise ID.
        return cropId != -1L && cropId != 0L
    }

    fun needUpdateConfig(): Boolean {
        // 私有化不要进行请求
        if (isPrivatization()) return false
        // Takes the application context, so this works even before sync has stored one.
        val context = WAppRuntime.getApplication()
        val configFile = getCacheConfigFile(context)
        if (configFile.exists() && configFile.isFile) {
            val lastModified = configFile.lastModified()
            val now = Calendar.getInstance().timeInMillis
            val differentTime = now - lastModified
            // 24 * 60 * 60 * 1000 is 86,400,000 ms; a file last written 25 hours ago gives a
            // difference of 90,000,000, so an update is needed.
            val needUpdate = differentTime > 24 * 60 * 60 * 1000
            if (needUpdate) {
                WLog.log("sdkEntry", "本地缓存配置超过24小时，需要更新")
            } else {
                WLog.log("sdkEntry", "本地缓存配置未超过24小时，不需要更新")
            }
            return differentTime > 24 * 60 * 60 * 1000
        } else {
            WLog.log("sdkEntry", "本地缓存配置不存在")
            // A missing cache file always asks for an update.
            return true
        }

    }
}
