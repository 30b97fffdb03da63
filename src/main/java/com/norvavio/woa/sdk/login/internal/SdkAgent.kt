/*
 * Read-only facade over app runtime, security info and login options. Each property is recomputed
 * on every access rather than cached, and QingYunContext reads these properties for app identity.
 */
package com.norvavio.woa.sdk.login.internal

import android.content.Context
import com.norvavio.woa.lib.security.WSafeInfoProvider
import com.norvavio.woa.lib.utils.WAppRuntime

object SdkAgent {

    @JvmStatic
    val context: Context
        get() = WAppRuntime.getApplication()

    @JvmStatic
    val appId: String
        get() = WSafeInfoProvider.getAppId(context)

    @JvmStatic
    val secretKey: String
        get() = WSafeInfoProvider.getSecretKey(context)

    /**
     * !! throws NullPointerException when no WeChat app id is configured; the secret key below
     * behaves the same way.
     */
    @JvmStatic
    val wechatAppId: String
        get() = WSafeInfoProvider.getWechatAppId(context)!!

    @JvmStatic
    val wechatSecretKey: String
        get() = WSafeInfoProvider.getWechatSecretKey(context)!!

    @JvmStatic
    val appVersion: String
        get() = WAppRuntime.getVersionName()

    @JvmStatic
    val appChannel: String
        get() = LoginOptions.operationCallback.getProductFlavors()

    @JvmStatic
    val isDebug: Boolean
        get() = WAppRuntime.isDebugable()

    /**
     * The app name and the UA name return the same fixed string.
     */
    @JvmStatic
    val appName: String
        get() = "android-woa"

    @JvmStatic
    val wPSUAName: String
        get() = "android-woa"
}
