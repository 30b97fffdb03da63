/*
 * Resolves named backend services for the SDK from an entry configuration, falling back to a
 * bundled default set when a name is missing. init stores the EntryConfig and starts Syncer. The
 * entries and the name and host maps are filled lazily from Syncer.getConfig on first access, and
 * updateEntries or updateCropId replace them together through updateEntriesAndCache. entryConfig
 * must be set by init before any member that reads it, or the lateinit access throws. A corpId
 * other than -1 or 0 overrides the configured one, and when a privatization URL exists, updates
 * stop right after storing corpId.
 */
package com.norvavio.woa.sdk.entry

import android.content.Context
import android.webkit.CookieManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WLanguageUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog

object WpsServiceEntry {
    private const val TAG = "sdkEntry"

    const val SERVICE_WOA = "woa"
    const val SERVICE_365_API = "cloud"
    const val SERVICE_ACCOUNT = "account"
    const val SERVICE_KDOCS = "kdocs"
    const val SERVICE_KDRIVE = "kdrive"
    const val SERVICE_DRIVE = "drive"
    const val SERVICE_PLUSSVR = "plussvr"
    const val SERVICE_WOA_SUB = "woa-sub"
    const val SERVICE_WOA_APP = "woa-app"
    const val SERVICE_TODO = "todo"
    const val SERVICE_RILI = "rili"

    /**
     * Formatting this with "woa" as the argument gives $entry(woa)$, since each escaped dollar
     * sign stays literal.
     */
    const val ENTRY_FORMATTER = "\$entry(%s)\$"

    internal lateinit var entryConfig: EntryConfig
    /**
     * This only takes effect if it is set before privatizationConfigUrl is first read, because
     * that value is cached once.
     */
    internal var sPrivatizationConfigUrl: String? = null

    // 私有化入口配置地址，为空表示非私有化
    val privatizationConfigUrl by lazy {
        if (sPrivatizationConfigUrl == null) {
            sPrivatizationConfigUrl = entryConfig.entryJsonUrl
        }
        sPrivatizationConfigUrl ?: ""
    }


    private val defaultEntries by lazy {
        Syncer.getDefaultConfig()
    }

    private val defaultServiceCache by lazy {
        // This maps each service name to its service, and a duplicate name keeps the last one; it
        // is null when Syncer has no default config.
        defaultEntries?.services?.map { Pair(it.name, it) }?.toMap()
    }

    /**
     * This is built once from sEntries, so later updates do not change it, and it needs sEntries
     * already set by the entries getter or an update.
     */
    private val sWhiteListHostCache by lazy {
        sEntries.services.flatMap { it.servings }
            .map { maskDomainIfNecessary(it.addresses.root.host) }.toSet()
    }

    fun init(context: Context, config: EntryConfig) {
        entryConfig = config
        Syncer.sync(context)
    }

    fun runOnConfigReady(runnable: Runnable) = Syncer.runOnConfigReady(runnable)

    fun runOnConfigError(runnable: Runnable) = Syncer.runOnConfigError(runnable)

    fun downloadConfig() = Syncer.retryDownload()

    internal lateinit var sEntries: Entries
    /**
     * On first read this loads the config from Syncer; after that it returns whatever
     * updateEntriesAndCache last stored.
     */
    private val entries: Entries
        get() {
            if (!this::sEntries.isInitialized) {
                sEntries = Syncer.getConfig()
            }

            return sEntries
        }

    private lateinit var sServiceCache: Map<String, Entries.Service>
    private val serviceCache: Map<String, Entries.Service>
        get() {
            if (!this::sServiceCache.isInitialized) {
                sServiceCache = entries.services.map { Pair(it.name, it) }.toMap()
            }
            return sServiceCache
        }

    fun version(): String {
        return entries.version
    }

    fun application(): Entries.Application {
        // This throws if the config has no applications.
        return entries.applications[0]
    }

    fun getService(name: String): Entries.Service {
        // The live config is searched first, then the bundled defaults, and a RuntimeException is
        // thrown when neither has the name.
        val service = serviceCache[name] ?: run {
            WLog.debugLog(TAG, "$name" + "服务 本地缓存找不到，开始从本地默认查找")
            defaultServiceCache?.get(name)
        } ?: throw RuntimeException("$name service not in this Application.")

        return service
    }

    fun getOrigin(): String {
        return entryConfig.origin
    }

    fun getSubOrigins(): Array<String>? {
        return entryConfig.subOrigin
    }

    private var sHostServiceMap: Map<String, String>? = null

    fun getHostServiceMap(): Map<String, String> {
        if (sHostServiceMap == null) {
            // This is keyed by base URL, so two services sharing a base URL keep only the last
            // name.
            sHostServiceMap =
                entries.services.map { Pair(it.baseUrl(), it.name) } .toMap()
        }
        return sHostServiceMap!!
    }

    var corpId: Long = -1L

    fun getCropId(): Long {
        // Both -1 and 0 count as unset, and in that case the id from entryConfig is returned.
        if (corpId == -1L || corpId == 0L) {
            WLog.log(TAG, "entryConfig.corpId=${entryConfig.corpId}")
            return entryConfig.corpId
        } else {
            WLog.log(TAG, "corpId=${corpId}")
            return corpId
        }
    }

    fun woa(): Entries.Service {
        return getService(SERVICE_WOA)
    }

    fun account(): Entries.Service {
        return getService(SERVICE_ACCOUNT)
    }

    fun cloud(): Entries.Service {
        return getService(SERVICE_365_API)
    }

    /**
     * 私有化且为V7时使用kdrive服务
     */
    @Throws(ServiceNotFoundException::class)
    fun kdocs(): Entries.Service {
        // A privatized deployment on V7 answers kdocs with the kdrive service. Otherwise a lookup
        // failure is rethrown as ServiceNotFoundException.
        return if (privatizationConfigUrl.isNotBlank() && entryConfig.isV7) {
            kdrive()
        } else {
            try {
                getService(SERVICE_KDOCS)
            } catch (ex: RuntimeException) {
                WLog.log(TAG, ex.message)
                throw ServiceNotFoundException(ex.message)
            }
        }
    }

    @Throws(ServiceNotFoundException::class)
    fun kdrive(): Entries.Service {
        return try {
            getService(SERVICE_KDRIVE)
        } catch (ex: RuntimeException) {
            WLog.log(TAG, ex.message)
            throw ServiceNotFoundException(ex.message)
        }
    }

    fun plussvr(): Entries.Service {
        return getService(SERVICE_PLUSSVR)
    }

    fun woaSub(): Entries.Service {
        return getService(SERVICE_WOA_SUB)
    }

    fun woaApp(): Entries.Service {
        return getService(SERVICE_WOA_APP)
    }

    fun todoApp(): Entries.Service {
        return getService(SERVICE_TODO)
    }

    fun riliApp(): Entries.Service {
        return getService(SERVICE_RILI)
    }

    fun setLangCookie(cookieManager: CookieManager) {
        try {
            val langCode =
                WLanguageUtil.getCurrentLocale(WAppRuntime.getApplication()).toLanguageTag()

            // Cookies go to both live and default base URLs, so a service found only in the
            // defaults still gets the language; any failure is only logged.
            serviceCache.values.forEach {
                cookieManager.setCookie(it.baseUrl(), "lang=${langCode}")
            }
            defaultServiceCache?.values?.forEach {
                cookieManager.setCookie(it.baseUrl(), "lang=${langCode}")
            }
        } catch (e: Throwable) {
            WLog.logError(e.toString())
        }
    }

    fun getWhiteListHosts(): Set<String> {
        return sWhiteListHostCache
    }

    private fun maskDomainIfNecessary(domain: String): String {
        // IP addresses are kept exactly, since a wildcard prefix only makes sense for domain
        // names.
        return if (WUrlUtil.isIpV4Address(domain) || WUrlUtil.isIpV6Address(domain)) {
            domain
        } else {
            maskDomain(domain)
        }
    }

    // 只保留最后两级域名，前面用通配符代替
    private fun maskDomain(domain: String): String {
        // For example, "api.a.example.com" becomes "*.example.com", while "example.com" and
        // "localhost" become "*.example.com" and "*.localhost".
        val stubs = domain.split(".")
        if (stubs.size > 2) {
            return "*." + stubs[stubs.size - 2] + "." + stubs[stubs.size - 1]
        }
        return "*.$domain"
    }

    @JvmStatic
    fun updateEntries(corpId: Long, entries: Entries) {
        try {
            // An empty config is rejected before the id check, so corpId stays unchanged in that
            // case.
            if (entries.services.isEmpty()) {
                WLog.log(TAG, "updateEntries 新配置为空")
                return
            }
            if (corpId == -1L || corpId == 0L) {
                WLog.log(TAG, "updateEntries 企业id不合法")
                return
            }
            // corpId is stored even in privatized mode, where the new entries are then ignored.
            this.corpId = corpId
            if (isPrivatization()) {
                return
            }
            updateEntriesAndCache(entries, true)
            WLog.log(TAG, "新配置更新完毕,更新后配置为：" + getHostServiceMap())
        } catch (e: Exception) {
            e.printStackTrace()
            WLog.log(TAG, "新配置更新异常：" + e.message)
        }
    }

    @JvmStatic
    fun updateEntries(corpId: Long, entriesJson: String) {
        try {
            // Parse failures are caught here. The nested call catches its own failures separately.
            val entries = WJsonUtil.fromJson(entriesJson, Entries::class.java)
            updateEntries(corpId, entries)
        } catch (e: Exception) {
            e.printStackTrace()
            WLog.log(TAG, "新配置(json)更新异常：" + e.message)
        }
    }

    @JvmStatic
    fun updateCropId(corpId: Long) {
        WLog.log(TAG, "updateCropId enter")
        if (corpId == -1L || corpId == 0L) {
            WLog.log(TAG, "updateCropId 企业id不合法")
            return
        }
        // This compares with getCropId, so an id equal to the one from entryConfig also stops
        // here.
        if (getCropId() == corpId) {
            WLog.log(TAG, "相同企业id，不再处理")
            return
        }
        this.corpId = corpId
        if (isPrivatization()) {
            return
        }
        // When Syncer has no cached config, the bundled defaults are used and are not written back
        // to the local cache.
        var newConfig = Syncer.cachedConfig(WAppRuntime.getApplication())
        var needCache = true
        if (newConfig == null) {
            WLog.log(TAG, "找不到对应企业id的服务缓存，开始使用默认的")
            // This throws if Syncer also has no default config.
            newConfig = defaultEntries!!
            needCache = false
        }
        updateEntriesAndCache(newConfig, needCache)
        WLog.log(TAG, "updateCropId end")
    }

    @JvmStatic
    fun runOnConfigUpdate(runnable: Runnable) = Syncer.addOnConfigUpdate(runnable)

    @JvmStatic
    fun removeOnConfigUpdate(runnable: Runnable) = Syncer.removeOnConfigUpdate(runnable)

    @JvmStatic
    fun needUpdateConfig(): Boolean {
        return Syncer.needUpdateConfig()
    }

    private fun isPrivatization(): Boolean {
        return privatizationConfigUrl.isNotEmpty()
    }

    private fun updateEntriesAndCache(newEntries: Entries, needCacheLocal: Boolean) {
        val accountService = newEntries.services.firstOrNull {
            it.name == "account"
        }
        if (accountService == null) {
            defaultServiceCache?.get("account")?.let {
                WLog.log(TAG, "为新配置增加默认的account服务")
                newEntries.services + it
            }
        }
        // All three caches are replaced together so getService and getHostServiceMap read the same
        // entries, but the white-list hosts cached earlier stay as they were.
        sEntries = newEntries
        sServiceCache =newEntries.services.map { Pair(it.name, it) } .toMap()
        sHostServiceMap = newEntries.services.map { Pair(it.baseUrl(), it.name) }.toMap()
        val cookieManager = CookieManager.getInstance()
        setLangCookie(cookieManager)
        // Syncer is updated last, after the lang cookies are reset for the new base URLs.
        Syncer.updateConfig(newEntries, needCacheLocal)
    }

}
