/*
 * Sets up a messaging SDK and exposes it as one singleton. Init starts the core, push, logging and
 * event services, then finds the plugged-in KIMSdkApplication objects and puts them in a fixed
 * order. An optional KSdkShell may reorder them or take over their startup before each one is
 * initialized with the registered configs. Service is the lookup side: it resolves meats, linkup
 * services, configs and interceptor chains through sdkApps, meatMgr and the kFun config map, all
 * filled by init. Before init runs, these lookups see an empty app set and default configs only.
 */
package com.velberia.kim.kit

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.push.KIMCorePushController
import com.velberia.kim.expand.R
import com.velberia.kim.kit.common.tab.KIMITabIndexCallback
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.eventstream.KitEventStreamManager
import com.velberia.kim.kit.extension.chat.KIMExpChatList
import com.velberia.kim.kit.extension.config.FuncModule
import com.velberia.kim.kit.extension.config.KIMCfgEnvironment
import com.velberia.kim.kit.extension.config.KIMCfgMeatOrder
import com.velberia.kim.kit.extension.config.KIMCfgProduct
import com.velberia.kim.kit.extension.config.KIMCfgRouter
import com.velberia.kim.kit.extension.config.KIMChatModule
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.extension.config.KIMMeatOrder
import com.velberia.kim.kit.info.KUserModule
import com.velberia.kim.kit.remote.KIMCoreDelegateManager
import com.velberia.kim.kit.remote.event.KRemoteEventsServiceClient
import com.velberia.kim.kit.security.SecurityControlManager
import com.velberia.kim.kit.settings.KIMRouter
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.settings.KIMSettingManager
import com.velberia.kim.kit.shell.KSdkShell
import com.velberia.kim.kit.shell.SdkOrder
import com.velberia.kim.kit.uiconfig.KIMUIConfig
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.kit.utils.imageloader.AvatarOriginModelLoader
import com.velberia.kim.kit.utils.imageloader.StoreKeyModelLoader
import com.velberia.kim.kit.utils.imageloader.UrlHeadersLoader
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.ui.view.swipeback.SwipeManager
import com.norvavio.stat.StatManager
import com.norvavio.statbridge.StatBridgeManager
import com.norvavio.woa.lib.meatframe.BodyCT
import com.norvavio.woa.lib.meatframe.KIMFun
import com.norvavio.woa.lib.meatframe.KIMFunConfig
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.MeatMgr
import com.norvavio.woa.lib.meatframe.MeatOrderBuilder
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import com.norvavio.woa.lib.meatframe.linkup.SdkEmptyLinkupService
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.WuiConfig
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.AvatarOriginModel
import com.norvavio.woa.sdk.imagecore.model.ImageUrlModel
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.imageglide4wrap.Glide4ImageLoaderStrategy
import com.norvavio.woa.sdk.login.PrivacyProtocolManager
import com.norvavio.woa.sdk.login.internal.BuildParams
import com.norvavio.woa.sdk.login.internal.LoginDataCache

object KIM {

    /**
     * Plugin applications in startup order, with the root application first. Init reassigns this
     * from a list through toMutableSet, whose insertion-ordered set keeps the list order. The init
     * loop and interceptorChainProceed both iterate in that order.
     */
    private var sdkApps = mutableSetOf<KIMSdkApplication>()
    /**
     * Cache used by getLinkUpService, keyed by the requested service interface. A
     * SdkEmptyLinkupService value records that no implementation was found, so the meat lookup is
     * not repeated.
     */
    private val sdkServiceMap = HashMap<Class<*>, KIMISdkLinkupService>()
    /**
     * Resolves and caches meat lists per type. It also holds per-type order builders, which the
     * shell order and KIMCfgMeatOrder adjust during init.
     */
    private val meatMgr = MeatMgr()

    /**
     * kim-sdk api类，可以通过这个类拉起页面
     * */
    @JvmStatic
    @get:JvmName("service")
    val service = Service()

    /**
     * Java-callable accessor that returns the same Service instance as the property.
     */
    @JvmStatic
    fun getService(): Service = service

    /**
     * kim-sdk 控制类
     * */
    @JvmStatic
    @get:JvmName("control")
    val control = Control()

    /**
     * Java-callable accessor that returns the same Control instance as the property.
     */
    @JvmStatic
    fun getControl(): Control = control

    @get:JvmName("kFun")
    val kFun = KIMFun()

    fun getKFun(): KIMFun = kFun
    val setting = KIMSetting.getInstance()
    val router = KIMRouter.getInstance()

    @get:JvmName("userModule")
    val userModule = KUserModule.getInstance()

    fun getUserModule(): KUserModule = userModule

    /**
     * 功能模块自治开关
     */
    val moduleMap = mutableMapOf<String, FuncModule>()

    @JvmStatic
    fun init(application: Application, appKey: String, config: KIMInitConfig) {
        // Copies the environment and product fields of config into new KIMCfgEnvironment and
        // KIMCfgProduct entries and appends them, plus config itself, to config.options. That same
        // list object, now mutated, is passed to the list-based init below.
        init(application, appKey, config.options.apply {
            add(KIMCfgEnvironment().also {
                it.allowUnsafeHttps = config.allowUnsafeHttps
                it.entryJsonUrl = config.entryJsonUrl
                it.isV7 = config.isV7
                it.subOrigins = config.subOrigins
            })
            add(KIMCfgProduct().also {
                it.productName = config.appDisplayName
            })
            add(config)
        })
    }

    @Deprecated("该方法已废弃", ReplaceWith("init(application, appKey, config)", "com.velberia.kim.kit.init"))
    @JvmStatic
    fun init(application: Application, appKey: String, configs: List<KIMFunConfig> = mutableListOf()) {
        // The core, push and delegate subscription start first, and control also keeps the app key
        // for later use.
        KIMCore.instance().init(appKey)
        KIMCorePushController.instance.initPushSdk(application)
        KIMCoreDelegateManager.subscribeOnMain()
        control.setAppKey(appKey)
        WAppRuntime.init(application)
        WLog.init(application)
        SwipeManager.inst().registerApplication(application)
        // deviceChannel is a lambda, so both resources are read whenever BuildParams evaluates it,
        // not once here.
        BuildParams.deviceChannel = {
            WResourcesUtil.getString(R.string.app_name) + WResourcesUtil.getString(R.string.session_device_channel, "-Android")
        }
        KRemoteEventsServiceClient.start()
        KitEventStreamManager.getInstance().registerProcessor()
        // Finds the SDK applications declared under kim_sdk_application and makes the list mutable
        // so it can be reordered. The step below moves the first rootApplication to the front,
        // e.g. [A, B(root), C] becomes [B, A, C]. An index of 0 or -1 leaves the list unchanged.
        val sdks = BodyCT.getBoneOfMeat<KIMSdkApplication>(application, R.string.kim_sdk_application).toMutableList()
        // 确定一个顺序 自身sdk优先
        sdkApps =
            sdks.also { list -> list.indexOfFirst { it.rootApplication }.takeIf { it > 0 && it < list.size }?.also { list.add(0, list.removeAt(it)) } }.toMutableSet()
        // Only the first KSdkShell found is used; the value is null when none is declared.
        val shellInterceptor = BodyCT.getBoneOfMeat<KSdkShell>(application, R.string.kim_sdk_shell).let { it.takeIf { it.isNotEmpty() }?.get(0) }
        if (shellInterceptor != null) {
            val order = SdkOrder()
            // The shell fills order with its application and meat ordering before any SDK is
            // initialized.
            shellInterceptor.beforeAllKIMSdkApplicationInit(order)
            // 特殊处理order.applicationOrder
            val root = sdks.removeAt(0)
            // The root is taken off first so the shell cannot displace it. Head classes are moved
            // to the front in reverse: for head [X, Y], Y moves then X, giving [X, Y, ...], so the
            // declared order holds. Classes not present are skipped.
            order.applicationOrder.getHead().reversed().forEach { clazz ->
                sdks.indexOfFirst { it.javaClass == clazz }.takeIf { it != -1 }?.also { sdks.add(0, sdks.removeAt(it)) }
            }
            // Tail classes are appended to the end in their listed order.
            order.applicationOrder.getTail().forEach { clazz ->
                sdks.indexOfFirst { it.javaClass == clazz }.takeIf { it != -1 }?.also { sdks.add(sdks.removeAt(it)) }
            }
            // The root goes back to index 0, ahead of the shell's head entries, and the result
            // replaces sdkApps.
            sdks.add(0, root)
            sdkApps = sdks.toMutableSet()
            // Each entry sorts the order builder for its meat type key; the cast is needed because
            // the builder's element type depends on the key.
            order.meatOrderList.entries.forEach { meatOrder ->
                @Suppress("UNCHECKED_CAST")
                (meatMgr.orderBuilder(meatOrder.key) as MeatOrderBuilder<Meat>).sort(meatOrder.value.getSort())
            }
        }
        // 配置实际上已经支持多个
        kFun.addKFun(configs)
        // Runs after addKFun so getConfig sees the registered configs. The order callback gets a
        // KIMMeatOrder wrapping meatMgr.
        service.getConfig<KIMCfgMeatOrder>()?.order(KIMMeatOrder(meatMgr))//按照开发者配置的模块加载
        // getConfig returns a fresh default instance for an unregistered non-abstract type, so the
        // values read here may be defaults rather than null.
        val product = service.getConfig<KIMCfgProduct>()
        val appDisplayName = product?.productName
        WuiConfig.productName = appDisplayName
        val productDownloadUrl = product?.productDownloadUrl
        control.productDownloadUrl = productDownloadUrl
        // Page-activity mode falls back to true only if the lookup yields null.
        val pageActivityMode = service.getConfig<KIMCfgRouter>()?.setRouterPageActivityMode() ?: true
        Router.setRouterPageActivityMode(pageActivityMode)
        val kimCfgEnvironment = service.getConfig<KIMCfgEnvironment>()
        // When the environment config is absent, the defaults are false, an empty URL, false, and
        // null sub-origins.
        val allowUnsafeHttps = kimCfgEnvironment?.allowUnsafeHttps ?: false
        val entryJsonUrl = kimCfgEnvironment?.entryJsonUrl ?: ""
        val isV7 = kimCfgEnvironment?.isV7 ?: false
        val subOrigins = kimCfgEnvironment?.subOrigins
        KIMCore.instance().globalConfig.allowUnsafeHttps(allowUnsafeHttps)
        KIMCore.instance().globalConfig.v7(isV7)

        WpsServiceEntry.init(
            application,
            EntryConfig(
                allowUnsafeHttps, entryJsonUrl, isV7, subOrigins,
                if (LoginDataCache.getUserId() != -1L) LoginDataCache.getCompanyId() else -1L
            )
        )
        PrivateUtil.isV7 = isV7 ?: false
        //注册图片加载器--区分资产库和普通图片加载
        WImageLoader.init(Glide4ImageLoaderStrategy())
        // Maps each image model type to the loader that handles it.
        WImageLoader.registerModelLoaders { map ->
            map.put(StoreKeyModel::class.java, StoreKeyModelLoader())
            map.put(AvatarOriginModel::class.java, AvatarOriginModelLoader())
            map.put(ImageUrlModel::class.java, UrlHeadersLoader())
        }
        // Security registration is deferred through PrivacyProtocolManager until the app agreement
        // has been accepted.
        PrivacyProtocolManager.INSTANCE.runOnAppAgreementHasAgree {
            SecurityControlManager.register()
            WLog.log("[init],SecurityControlManager.register() call")
        }
        // Runs in sdkApps order. With a shell present, an SDK's own init is skipped whenever
        // eachKIMSdkApplicationInit returns true for it.
        sdkApps.forEach {
            if (shellInterceptor != null) {
                if (!shellInterceptor.eachKIMSdkApplicationInit(it)) {
                    it.init(application)
                }
            } else it.init(application)
        }
        // control.init runs only after every SDK application has been given its init step.
        control.init(application)
        // Analytics back ends (ServiceLoader) and per-page track tags
        StatManager.instance().init(application, appKey, WAppRuntime.getAppChannel() ?: "", null, null)
        StatBridgeManager.getInstance().init(application)
        // Gathers chat types from each KIMExpChatList meat. Each meat is a new instance from
        // getMeatsOnBone.
        service.getMeatsOnBone(KIMExpChatList::class.java).forEach { it.supportChatTypes().also { types -> control.addChatTypes(types) } }
        // The shell's last hook runs after SDK init, statistics setup and chat-type collection.
        shellInterceptor?.afterAllKIMSdkApplicationInit()

        WLog.log(buildString {
            append("[init], deprecated init config =====> ")
            append("entryJsonUrl = ").append(kimCfgEnvironment?.entryJsonUrl)
            append(", isV7 = ").append(kimCfgEnvironment?.isV7)
            append(", allowUnsafeHttps = ").append(kimCfgEnvironment?.allowUnsafeHttps)
            append(", subOrigins = ").append(kimCfgEnvironment?.subOrigins)
            append(", appDisplayName = ").append(appDisplayName)
            append(", productDownloadUrl = ").append(control.productDownloadUrl)
        })
        // init config
        var initConfig = kFun.configMaps[KIMInitConfig::class.java] as KIMInitConfig?
        if (initConfig == null) {
            // Reached when no KIMInitConfig is registered; the new init adds one to the list. A
            // replacement is built from the environment values, the display name and the given
            // configs, then registered so later configMaps lookups find it.
            initConfig = KIMInitConfig().also {
                it.entryJsonUrl = kimCfgEnvironment?.entryJsonUrl ?: ""
                it.allowUnsafeHttps = kimCfgEnvironment?.allowUnsafeHttps ?: false
                it.isV7 = kimCfgEnvironment?.isV7 ?: false
                it.subOrigins = kimCfgEnvironment?.subOrigins
                it.appDisplayName = appDisplayName
                it.options = configs.toMutableList()
            }
            kFun.addKFun(mutableListOf(initConfig))
        }
        WLog.log(buildString {
            append("[init], new init config =====> ")
            append("entryJsonUrl = ").append(initConfig.entryJsonUrl)
            append(", isV7 = ").append(initConfig.isV7)
            append(", allowUnsafeHttps = ").append(initConfig.allowUnsafeHttps)
            append(", subOrigins = ").append(initConfig.subOrigins)
            append(", appDisplayName = ").append(initConfig.appDisplayName)
            append(", productDownloadUrl = ").append(control.productDownloadUrl)
        })
    }

    var uiConfig: KIMUIConfig? = null


    @get:JvmName("chatModule")
    var chatModule = KIMChatModule()

    fun getChatModule(): KIMChatModule = chatModule

    /**
     * The internal constructor limits creation to this module; KIM holds the one used instance in
     * service.
     */
    class Service internal constructor() {

        var sdkVersion = ""

        /**
         * Uses the cached meat list, or else builds it from the configuration of sdkApps. Each
         * call creates new instances via newInstance, so separate calls never return the same
         * objects.
         */
        fun <T : Meat> getMeatsOnBone(clazz: Class<T>) : List<T> {
            return (meatMgr.getMeatListFromCache(clazz) ?: meatMgr.getMeatListFromConf(clazz, sdkApps))
                .map { it.newInstance() as T }
        }

        fun <T : KIMInterceptor<D>, D : KIMInterceptor.ChainData> interceptorChainProceed(
            clazz: Class<T>,
            chainData: D,
            resultListener: ((Boolean, D) -> Unit)? = null,
        ) {
            // Runs the chain with no custom interceptors.
            interceptorChainProceed(clazz, chainData, null, resultListener)
        }

        fun <T : KIMInterceptor<D>, D : KIMInterceptor.ChainData> interceptorChainProceed(
            clazz: Class<T>,
            chainData: D,
            customInterceptors: List<Class<out KIMInterceptor<out KIMInterceptor.ChainData>>>?,
            resultListener: ((Boolean, D) -> Unit)? = null,
        ) {
            // temp carries the data forward: each interceptor gets a Chain around the data the
            // previous one returned.
            var temp: Any = chainData
            // Collects the interceptors registered for clazz in each sdkApp's confInterceptor, in
            // sdkApps order, creating each instance per call. any stops at the first result whose
            // goNext is false, so the remaining interceptors never run.
            var isInterrupt = sdkApps.asSequence().mapNotNull {
                it.confInterceptor().getValues(clazz)
            }.flatMap {
                it
            }.any { ct ->
                KIMInterceptor.Chain(temp).let { tc ->
                    (ct.newInstance() as T).intercept(tc).also { temp = it.data }.let {
                        (!it.goNext).also { interrupted ->
                            if (interrupted) {
                                WLog.debugLog("KIMInterceptor", "${ct.simpleName} intercepted the event")
                            }
                        }
                    }
                }
            }
            // Custom interceptors run only if no SDK interceptor stopped the chain, and they
            // continue from the data those interceptors left.
            if (!isInterrupt && customInterceptors?.isNotEmpty() == true) {
                for (ct in customInterceptors) {
                    KIMInterceptor.Chain(temp).let { tc ->
                        (ct.newInstance() as T).intercept(tc).also { temp = it.data }.let {
                            isInterrupt = !it.goNext
                        }
                    }
                    // Same stopping rule as the SDK chain: the first result with goNext false ends
                    // the loop.
                    if (isInterrupt) break
                }
            }
            // resultListener always runs and gets the interrupt flag together with the last data produced.
            resultListener?.invoke(isInterrupt, temp as D)
        }

        @Throws(IllegalAccessException::class, InstantiationException::class)
        inline fun <reified T : KIMFunConfig> getConfig(): T? {
            // A registered config wins. Otherwise an abstract type gives null and a concrete type
            // gives a new reflective instance that is not stored, so each unregistered call yields
            // a separate object. The declared exceptions come from that reflective instantiation.
            return kFun.configMaps[T::class.java] as? T ?: if (T::class.isAbstract) {
                null
            } else T::class.java.newInstance()
        }

        fun <S : KIMISdkLinkupService> getLinkUpService(service: Class<S>): S? {
            // If the first lookup finds no implementation, it caches SdkEmptyLinkupService and
            // returns null, and later calls return null straight from the cache. Otherwise the
            // first meat found is cached and returned on every call.
            return sdkServiceMap[service].let {
                if (it == null) {
                    getMeatsOnBone(service).let { meats ->
                        if (meats.isEmpty()) {
                            sdkServiceMap[service] = SdkEmptyLinkupService()
                            null
                        } else meats[0].also { first -> sdkServiceMap[service] = first }
                    }
                } else if (it is SdkEmptyLinkupService) null else it as S
            }
        }

        /**
         * Page navigation and registration delegate to Router with no extra handling.
         */
        fun goPage(pageName: String, context: Context?, args: Bundle) {
            Router.goPage(pageName, context, args)
        }

        fun registerPage(pageName: String, fragment: Class<out BaseFragment>, activity: Class<out BaseActivity>) {
            Router.registerPage(pageName, fragment, activity)
        }

        /**
         * The tab index callback is stored on the shared KIMTabIndex object, which tabIndex
         * returns directly.
         */
        fun setTabIndexCallback(callback: KIMITabIndexCallback) {
            KIMTabIndex.setTabIndexCallback(callback)
        }

        val tabIndex: KIMTabIndex
            get() = KIMTabIndex
    }


    /**
     * 全局配置设置项类,请使用KIMSetting进行配置操作
     * */
    @Deprecated("该类已经废弃 请使用最新的KIMSetting来完成项目设置的配置")
    fun settings() = KIMSettingManager.getInstance()

}
