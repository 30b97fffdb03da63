/*
 * Gathers the SDK's public entry points in one singleton object. kdSdkInit initialises KDUtils
 * with the application and registers each config that is passed with KDConfigManager. It then sets
 * the client channel, hooks up analytics and downloads, and registers the multi-process service.
 * setGlobalEnable sets the global and offline flags and chooses which file kinds get preview and
 * offline editing. The feature methods return a fresh function object on every call, so callers
 * own that object and no state is shared between calls.
 */
package cn.norvavio.sdklib

import android.app.Application
import android.webkit.WebView

import cn.norvavio.compressapi.KDArchiveReaderApi
import cn.norvavio.sdklib.analytics.KDEventDataTracker
import cn.norvavio.sdklib.analytics.KDEventLogger
import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.basicability.clientinfo.IKDClientChannel
import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.clientinfo.KDAccountInfo
import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.basicability.extensionapi.KDExtensionApiService
import cn.norvavio.sdklib.commonutils.util.KDUtils
import cn.norvavio.sdklib.compose.download.KDDownloadFeature
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.config.IKDImgLoadConfig
import cn.norvavio.sdklib.config.IKDLogConfig
import cn.norvavio.sdklib.config.IKDPreferenceConfig
import cn.norvavio.sdklib.config.IKDStorageConfig
import cn.norvavio.sdklib.config.IKDTrackConfig
import cn.norvavio.sdklib.config.KDConfigManager
import cn.norvavio.sdklib.constant.KDModuleGlobal
import cn.norvavio.sdklib.data.IKDContext
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.function.common.KDOtherInitFunction
import cn.norvavio.sdklib.function.common.KDPreferenceInitFunction
import cn.norvavio.sdklib.function.document.KDDocumentFunction
import cn.norvavio.sdklib.function.prefech.KDPrefetchConstraints
import cn.norvavio.sdklib.function.prefech.KDPrefetchFunction
import cn.norvavio.sdklib.function.prefech.KDWebPrefetchFunction
import cn.norvavio.sdklib.function.preview.KDPreviewConstraints
import cn.norvavio.sdklib.function.preview.KDPreviewFunction
import cn.norvavio.sdklib.function.scissorstorage.KDScissorStorageFunction
import cn.norvavio.sdklib.function.storage.KDStorageFunction
import cn.norvavio.sdklib.multiservice.KDMultiClient
import cn.norvavio.sdklib.utils.KDDebugLog
import cn.norvavio.zipmergeapi.IKDZipMergeApi

/**
 * 生成对象管理类
 */
object KDFacade {
    const val SDK_VERSION = "3.1.14-rc01-woa-specified-v3-202411191533"

    /**
     * 更新用户信息
     */
    fun updateAccount(account: KDAccountInfo? = null) {
        // account defaults to null, so calling updateAccount() with no argument passes null to
        // outsideUpdateAccount.
        KDAccount.outsideUpdateAccount(account)
    }

    /**
     * 设置sdk的全局是否可用
     * global -> 代表是否开放sdk
     * isOffline -> 代表是否支持离线编辑
     * previews -> 代表哪些文件需要进行预览
     * offlineEdits -> 代表哪些文件需要进行离线编辑
     */
    fun setGlobalEnable(
        global: Boolean,
        isOffline: Boolean = global,
        previews: List<KDFile.Kind>?,
        offlineEdits: List<KDFile.Kind>?
    ) {
        cn.norvavio.sdklib.constant.setGlobalEnable(global)
        cn.norvavio.sdklib.constant.setOfflineEnable(isOffline)
        // A null list is replaced by a default that depends on the flags. Previews default to otl,
        // zip, _7z and rar only when global is true, and offline edits default to otl only when
        // isOffline is true; otherwise null is passed. Example: setGlobalEnable(true, previews =
        // null, offlineEdits = null) leaves isOffline true through its default, so both defaults
        // apply. setGlobalEnable(false, true, null, null) passes null previews and listOf(otl) for
        // offline edits.
        KDModuleGlobal.registerMap(
            previews?:if(global) listOf(KDFile.Kind.otl,KDFile.Kind.zip,KDFile.Kind._7z,KDFile.Kind.rar) else null,
            offlineEdits?: if(isOffline) listOf(KDFile.Kind.otl) else null
        )
    }

    /**
     * 设置客户端能力
     */
    fun setClient(clientChannel: IKDClientChannel) {
        // Replaces the channel on the shared KDClient instance; kdSdkInit also routes its
        // clientChannel through here.
        KDClient.getInstance().channel = clientChannel
    }

    /**
     * 预览功能入口
     */
    fun previewFunction(kdFile: KDFile, webView: WebView, bearUI: IKDContext<*>, kdPreviewConstraints: KDPreviewConstraints? = null): KDPreviewFunction {
        // kdPreviewConstraints may be null and is handed to the constructor unchanged.
        return KDPreviewFunction(kdFile, webView, bearUI, kdPreviewConstraints)
    }

    /**
     * 预取功能入口
     */
    fun prefetchFunction(prefetchConstraints: KDPrefetchConstraints? = null): KDPrefetchFunction {
        // The caller receives whatever setPrefetchConstraints returns, so the constraints are
        // applied before the object is handed out.
        return KDPrefetchFunction().setPrefetchConstraints(prefetchConstraints)
    }

    /**
     * 平台存储功能入口
     */
    fun storageFunction(): KDStorageFunction {
        return KDStorageFunction()
    }

    /**
     * sdk注册/初始化入口
     */
    fun kdSdkInit(
        app: Application,
        logConfig: IKDLogConfig? = null,
        httpConfig: IKDHttpConfig? = null,
        storageConfig: IKDStorageConfig? = null,
        trackConfig: IKDTrackConfig? = null,
        imgLoaderConfig: IKDImgLoadConfig? = null,
        preferenceConfig: IKDPreferenceConfig? = null,
        clientChannel: IKDClientChannel,
        isSupportMultiProcess: Boolean = false
    ) {
        // Runs before every registration step, so KDUtils has the application before any config or
        // feature below is initialised.
        KDUtils.init(app)
        // 注册底层配置
        logConfig?.let {
            // Each config is registered only when it is non-null; an omitted one is simply
            // skipped.
            KDConfigManager.getInstance().registerLog(it)
        }
        httpConfig?.let {
            KDConfigManager.getInstance().registerHttp(it)
        }
        storageConfig?.let {
            KDConfigManager.getInstance().registerCache(it)
        }
        trackConfig?.let {
            KDConfigManager.getInstance().registerTrack(it)
        }
        imgLoaderConfig?.let {
            KDConfigManager.getInstance().registerImg(it)
        }
        preferenceConfig?.let {
            KDConfigManager.getInstance().registerPreference(it)
            // Preference initialisation runs only when a preference config was given, and only
            // after that config has been registered.
            KDPreferenceInitFunction.init()
        }
        setClient(clientChannel)

        // Every call adds a new KDEventDataTracker, so calling kdSdkInit twice leaves two trackers
        // that each receive later events.
        analyticsCollector.addListener(KDEventDataTracker())
        // The tracker is added first so it receives this sdkInit event; sendEvent drops the event
        // entirely when isGlobalEnable() is false.
        analyticsCollector.sendEvent { it.sdkInit() }
        KDDownloadFeature.sdkInit()
        KDOtherInitFunction.init()
        // The multi-process flag is set on the shared instance before registerService is called on
        // it.
        KDMultiClient.getInstance().isSupportMultiProcess = isSupportMultiProcess
        KDMultiClient.getInstance().registerService(app)
    }

    /**
     * 文档编辑功能入口
     */
    fun documentFunction(): KDDocumentFunction {
        return KDDocumentFunction()
    }

    /**
     * web功能入口
     */
    fun webPreview(): KDWebPrefetchFunction {
        return KDWebPrefetchFunction()
    }

    fun scissorStorageFunction(): KDScissorStorageFunction {
        return KDScissorStorageFunction()
    }

    /**
     * 打开debug模式，会打印一些调试信息，上线需禁用
     */
    fun enableDebug() {
        // Each call adds another KDEventLogger, so repeated calls log every event more than once.
        KDDebugLog.ENABLE = true
        analyticsCollector.addListener(KDEventLogger())
    }

    /**
     * 注册合并工具
     */
    fun registerZipMergeApi(api: IKDZipMergeApi) {
        // Stores the api in KDExtensionApiService, replacing any api registered earlier.
        KDExtensionApiService.zipMergeApi = api
    }

    /**
     * 注册压缩方法
     */
    fun registerCompressApi(api: KDArchiveReaderApi) {
        // Stores the reader in KDExtensionApiService, replacing any reader registered earlier.
        KDExtensionApiService.archiveReaderApi = api
    }
}
