/*
 * Starts the document SDK at most once per process and supplies its client channel: hosts, process
 * info, request headers and app id. register is synchronized and checks the volatile flag first,
 * so repeated or concurrent calls run kdSdkInit only once. The flag is set only after kdSdkInit
 * returns, so a throwing init leaves it false for a later call to retry.
 */
package com.velberia.kim.sdk.docs.ksdoclib

import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.basicability.clientinfo.IKDClientChannel
import cn.norvavio.sdklib.basicability.clientinfo.IKDDomainHost
import cn.norvavio.sdklib.basicability.clientinfo.IKDProcess
import cn.norvavio.sdklib.basicability.clientinfo.KDCommonHeaders
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wlog.util.AppUtil
import com.norvavio.woa.sdk.entry.WpsServiceEntry

/**
 * The document SDK's channel: registers cn.norvavio.sdklib (KDFacade.kdSdkInit) once, with the
 * hosts of the "kdocs" and "drive" services of the service-entry table.
 */
object KSDocsLibInit {
    private const val TAG = "KSDocsLibInit"
    private const val YUN_APP_ID = "drive"

    @Volatile
    private var registered = false

    @Synchronized
    fun register() {
        if (registered) return
        // ClientChannel is the singleton object below; the SDK reads hosts, process details,
        // headers and app id from it.
        KDFacade.kdSdkInit(WAppRuntime.getApplication(), clientChannel = ClientChannel)
        registered = true
        WLog.debugLog(TAG, "kd sdk registered")
    }

    private object ClientChannel : IKDClientChannel {
        /**
         * Each domainHost call builds a new host object, and each host method reads the
         * service-entry table again instead of caching a value.
         */
        override fun domainHost(): IKDDomainHost = object : IKDDomainHost {
            override fun driveHost(): String = serviceHost(WpsServiceEntry.SERVICE_DRIVE)
            override fun kdocsHost(): String = serviceHost(WpsServiceEntry.SERVICE_KDOCS)
        }

        override fun process(): IKDProcess = object : IKDProcess {
            // The main process is the one whose name equals the package name; an unknown process
            // name becomes "" and so never matches.
            override fun isMainProcess(): Boolean =
                getCurrentProcessName() == WAppRuntime.getApplication().packageName

            // The document window runs in the app's own processes only.
            override fun isApProcessAlive(): Boolean = true

            override fun getCurrentProcessName(): String = AppUtil.getProcessName() ?: ""
        }

        override fun getCommentHeader(): KDCommonHeaders =
            KDCommonHeaders(System.getProperty("http.agent") ?: "", getClientType(), AppUtil.getVersionName())

        override fun yunAppId(): String = YUN_APP_ID
    }

    /**
     * An empty host lets the SDK fall back to its own default.
     */
    private fun serviceHost(name: String): String {
        return try {
            // Both a throwing lookup and a null baseUri yield "", and the error is only logged.
            WpsServiceEntry.getService(name).baseUri()?.toString() ?: ""
        } catch (e: Exception) {
            WLog.debugLog(TAG, "no $name service: ${e.message}")
            ""
        }
    }
}
