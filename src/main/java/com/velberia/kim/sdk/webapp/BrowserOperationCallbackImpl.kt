/*
 * Adapts the browser SDK's callback interface to this app. File locations and user-agent strings
 * are delegated to utility objects. Non-http deep links are sent through UrlRouter. URLs the
 * security utility rejects trigger a warning dialog. The launcher icon comes from the registered
 * or default web-app config. URLs the meeting service recognises are offered to the interceptor
 * chains. The class keeps no state besides its log tag.
 */
package com.velberia.kim.sdk.webapp

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.extension.router.KTypeParserInterceptor
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.meeting.service.KIMISdkMeetingService
import com.velberia.kim.kit.utils.KSecurityUtil
import com.velberia.kim.sdk.webapp.extension.config.KWebAppFunction
import com.velberia.kim.sdk.webapp.util.StorageUtil
import com.velberia.kim.sdk.webapp.util.UaUtil
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.callback.WBrowserOperationCallback
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.io.File

class BrowserOperationCallbackImpl : WBrowserOperationCallback {


    override fun getAppTempDirectoryFile(): File {
        return StorageUtil.getAppTempDirectoryFile()
    }

    override fun getAppRecvDirectoryFile(appId: String?): File {
        return StorageUtil.getAppRecvDirectoryFile(appId)
    }

    override fun resetIsTableUa(context: Context?, userAgentString: String?): String? {
        return UaUtil.resetIsTableUa(context, userAgentString)
    }

    override fun uaForApp(context: Context?): String? {
        return UaUtil.uaForApp(context)
    }

    override fun openDeeplink(activity: Activity?, deeplink: String?): Boolean {
        // URLs that WUrlUtil treats as http are left to the browser by returning false, so only
        // other schemes reach the router.
        if (WUrlUtil.isHttpUrl(deeplink)) {
            return false
        }
        return UrlRouter.with(activity).url(deeplink).startWithResult()
    }


    /**
     * Returns true only for a non-null URL that KSecurityUtil does not accept, after showing the
     * dialog when a context exists; a null context still yields true without a dialog.
     */
    override fun checkUrlSecurity(context: Context?, url: String?): Boolean {
        url ?: return false
        if (KSecurityUtil.isSecurityUrl(url)) {
            return false //安全跳转
        }
        context?.let {
            KSecurityUtil.showSecurityDialog(it, url)
        }
        return true
    }

    override fun getLauncherIconResId(): Int {
        KIM.getService()
        val config = KIM.kFun.configMaps[KWebAppFunction::class.java] as? KWebAppFunction
        // 未注册配置时，尝试创建默认配置实例
        val function = if (config == null && !KWebAppFunction::class.isAbstract) {
            KWebAppFunction::class.java.newInstance()
        } else {
            config
        }
        // Falls back to the bundled default drawable when no config instance is available.
        return function?.defaultAppIcon() ?: R.drawable.ic_app_default
    }

    override fun currentUserId(): String? {
        return LoginDataProvider.getUserId().toString()
    }

    companion object {
        const val TAG = "BrowserOperationCallbackImpl"
    }

    /**
     * Returns true only when the meeting service exists, recognises the URL, and the URL
     * interceptor chain reports it consumed.
     */
    override fun interceptUrl(context: Context?, url: String?, bundle: Bundle?): Boolean {
        url ?: return false
        //meeting模块存在拦截此URL,适配处理：
        KIM.getService()
            .getLinkUpService(KIMISdkMeetingService::class.java)?.let { kimiSdkMeetingService ->
                if (kimiSdkMeetingService.canHandleQRCode(url)) {
                    // A null context falls back to the application, so the chain data always
                    // carries a context.
                    val application = context ?: WAppRuntime.getApplication()
                    //调用拦截链拦截此URL 如果消费，return true
                    var isConsume = false
                    val chainData = KUrlChainData(application, Uri.parse(url), bundle, null, false)
                    //先走类型解析拦截，再走内部url拦截
                    KIM.getService()
                        .interceptorChainProceed(KTypeParserInterceptor::class.java, chainData)
                    // isConsume is read right after this call, so only a result the callback
                    // delivers before the call returns is counted.
                    KIM.getService().interceptorChainProceed(KUrlInterceptor::class.java, chainData) { consume, _ ->
                        isConsume = consume
                    }
                    WLog.log(TAG, "$url 是否被消费：$isConsume")
                    return isConsume
                }
            }
        return false
    }

}
