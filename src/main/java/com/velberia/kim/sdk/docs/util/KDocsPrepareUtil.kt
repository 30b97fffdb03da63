/*
 * Decides whether a cloud-document link can be opened through the KDFacade SDK and, if so,
 * prepares the file. Before each check, SDK global enablement is applied from a JSON config cached
 * in shared preferences, or from built-in defaults when none is usable. startSyncFPSDKConf keeps
 * that cache current. Once the entry config is ready, each connect-status change to 2 or 3 fetches
 * the remote config and overwrites the cache. A status change that arrives before the entry config
 * is ready fetches nothing and waits for the next change.
 */
package com.velberia.kim.sdk.docs.util

import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.prepare
import cn.norvavio.sdklib.function.document.KDDocumentFunction
import com.velberia.kim.api.docs.config.KIMDocsFunConfig
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.kit.KDefaultDocsConfig
import com.velberia.kim.sdk.docs.ksdoclib.ConfFPSdkBean
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

object KDocsPrepareUtil {
    /**
     * Resolved the same way as in KDocRouter, falling back to KDefaultDocsConfig.
     */
    private val config: KIMDocsFunConfig = (KIM.kFun.configMaps[KIMDocsFunConfig::class.java] as? KIMDocsFunConfig).let {
        if (it != null) return@let it
        if (!KIMDocsFunConfig::class.isAbstract) {
            return@let KIMDocsFunConfig::class.java.newInstance()
        }
        null
    } ?: kotlin.run { KDefaultDocsConfig }
    fun prepare(url: String, title: String?): Boolean {
        return prepareFileBySDK(url, title)
    }

    /**
     * This returns true only when supportCache is on, the link is a valid cloud doc,
     * KDDocumentFunction allows open, and prepare() does not throw. Every other path, including
     * any exception, returns false.
     */
    private fun prepareFileBySDK(url: String, title: String?): Boolean {
        try {
            val supportCache = config.supportCache
            WLog.debugLog("KDocRouter", "prepareFileBySDK supportCache:${supportCache}")
            if (supportCache && DocsUtils.isValidYunDoc(url)) {
                // Global enablement is re-applied on every prepare, so the latest saved config
                // takes effect without a restart.
                updateKDFacadeGlobalEnable()
                val file =
                    KDFile.build(
                        "", DocsUtils.getYunDocLinkId(url), url, title,
                        KDFile.kindBuild(title)
                    )
                val canOpen =
                    KDDocumentFunction().can(file, KDDocumentFunction.KDDocumentOperation.open)
                if (canOpen) {
                    WLog.debugLog("KDocRouter", "prepareFileBySDK KDFile can open file:$file")
                    file.prepare()
                    return true
                }
            } else if (supportCache) {
                WLog.debugLog("KDocRouter", "prepareFileBySDK not valid yun doc link")
            }
        } catch (e: Exception) {
            WLog.log("prepareFileBySDK err" + e.message)
        }
        return false
    }

    private const val CONF_TEMPLATE_SP_NAME = "conf_fp_sdk"
    private const val KEY_CONF_WOA_SDK = "key_conf_fp_sdk"

    /**
     * The flag is written from the config-ready callback and read from the connect-status
     * callback. Volatile makes the write visible to the thread that reads it.
     */
    @Volatile
    private var entryJsonDownloaded: Boolean = false

    /**
     * Missing or unparsable JSON, or a null fpSdk, all give the defaults: both flags true, speed
     * kinds otl and xls, offline kind otl. A null adrOption keeps fpSdk's adr and adrOffline, with
     * each null flag taken as true, and uses the default kind lists.
     */
    internal fun updateKDFacadeGlobalEnable() {
        val sharedPreferences = WSharedPreferences.get(CONF_TEMPLATE_SP_NAME)
        val confFpSdkJson = sharedPreferences.getString(KEY_CONF_WOA_SDK, null)
        val confFPSdkBean = WJsonUtil.fromJson(confFpSdkJson, ConfFPSdkBean::class.java)
        if (confFPSdkBean != null) {
            confFPSdkBean.fpSdk?.let { fpSdk ->
                fpSdk.adrOption?.let { adrOption ->
                    val kdSpeedList = mutableListOf<KDFile.Kind>()
                    val kdOfflineList = mutableListOf<KDFile.Kind>()
                    // Config strings must equal a Kind name exactly. For example, speedType
                    // ["xls","foo"] yields [xls]. A null list yields an empty list, not the
                    // defaults. Results follow enum declaration order, and a repeated string adds
                    // the kind twice.
                    for (kindVal in KDFile.Kind.values()) {
                        adrOption.speedType?.let {
                            for (iStr in it) {
                                if (iStr == kindVal.name) {
                                    kdSpeedList.add(kindVal)
                                }
                            }
                        }
                        adrOption.offlineType?.let {
                            for (iStr in it) {
                                if (iStr == kindVal.name) {
                                    kdOfflineList.add(kindVal)
                                }
                            }
                        }
                    }
                    KDFacade.setGlobalEnable(
                        fpSdk.adr ?: true,
                        fpSdk.adrOffline ?: true,
                        kdSpeedList,
                        kdOfflineList
                    )
                } ?: kotlin.run {
                    KDFacade.setGlobalEnable(
                        fpSdk.adr ?: true,
                        fpSdk.adrOffline ?: true,
                        listOf(KDFile.Kind.otl, KDFile.Kind.xls),
                        listOf<KDFile.Kind>(KDFile.Kind.otl)
                    )
                }
            } ?: kotlin.run {
                KDFacade.setGlobalEnable(
                    true,
                    true,
                    listOf(KDFile.Kind.otl, KDFile.Kind.xls),
                    listOf<KDFile.Kind>(KDFile.Kind.otl)
                )
            }

        } else {
            KDFacade.setGlobalEnable(
                true,
                true,
                listOf(KDFile.Kind.otl, KDFile.Kind.xls),
                listOf<KDFile.Kind>(KDFile.Kind.otl)
            )
        }

    }

    fun startSyncFPSDKConf() {
        WpsServiceEntry.runOnConfigReady {
            entryJsonDownloaded = true
        }
        // Each call adds a new listener.
        KIMCore.instance().addOnConnectStatusListener(null, object : OnConnectStatusListener {
            override fun change(status: Int) {
                // Only statuses 2 and 3 trigger a sync; all other values are ignored.
                when (status) {
                    2 -> {
                        innerSyncFPSDKConfInner()
                    }
                    3 -> {
                        innerSyncFPSDKConfInner()
                    }
                }
            }
        })
    }

    private fun innerSyncFPSDKConfInner() {
        if (!entryJsonDownloaded) return
        val service = WWebServiceManager.getService(
            WoaWebService::class.java
        )
        service.acquireConfFPSDK()
            .subscribe(object : WResult.Callback<ConfFPSdkBean> {
                override fun onSuccess(result: ConfFPSdkBean) {
                    saveConf(result)
                }

                // On failure nothing is saved, so the previously cached config stays in effect.
                override fun onFailure(error: WCommonError) {

                }
            })
    }

    private fun saveConf(confFPSdkBean: ConfFPSdkBean) {
        val sharedPreferences = WSharedPreferences.get(CONF_TEMPLATE_SP_NAME)
        // commit writes synchronously. The stored JSON is read back by updateKDFacadeGlobalEnable
        // using the same ConfFPSdkBean class.
        sharedPreferences.edit().putString(KEY_CONF_WOA_SDK, WJsonUtil.toJson(confFPSdkBean)).commit()
    }
}
