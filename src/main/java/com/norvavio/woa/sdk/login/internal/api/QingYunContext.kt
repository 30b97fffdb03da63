/*
 * YunContext subclass that supplies server addresses, app identity and device details to the
 * yunkit library. Only the account and roaming servers are given, and every other server getter
 * returns null. App fields come from SdkAgent and device fields from DeviceInfoUtil.
 * getKsoHeaderInfo bundles these with the OS version, brand, model and a UUID into one header
 * object.
 */
package com.norvavio.woa.sdk.login.internal.api

import android.content.Context
import android.os.Build
import cn.norvavio.yunkit.YunContext
import cn.norvavio.yunkit.model.session.KsoHeaderInfo
import com.velberia.matrix.utils.KsoUUIDUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.internal.LoginConstant
import com.norvavio.woa.sdk.login.internal.SdkAgent
import com.norvavio.woa.sdk.login.utils.Base64Utils
import com.norvavio.woa.sdk.login.utils.DeviceInfoUtil

class QingYunContext : YunContext() {
    override fun getAccountServer(): String? {
        return LoginConstant.ACCOUNT_SERVER
    }

    override fun getKdocsServer(): String? {
        return null
    }

    override fun getPlussvrServer(): String? {
        return null
    }

    override fun getRoamingServer(): String? {
        // Read from the application's string resources, so the value follows the app's resource
        // configuration.
        return WAppRuntime.getApplication().getString(R.string.general_roaming_wps)
    }

    override fun getPlusServer(): String? {
        return null
    }

    override fun getQrServer(): String? {
        return null
    }

    override fun getQingServer(): String? {
        return null
    }

    override fun getOpenApiServer(): String? {
        return null
    }

    override fun getPlatform(): String? {
        return DeviceInfoUtil.platform
    }

    override fun getPlatformLanguage(): String? {
        // !! turns a null language into a NullPointerException instead of returning null.
        return DeviceInfoUtil.platformLanguage!!
    }

    override fun getAppName(): String? {
        return SdkAgent.appName
    }

    override fun getAppVersion(): String? {
        return SdkAgent.appVersion
    }

    override fun getAppChannel(): String? {
        return SdkAgent.appChannel
    }

    override fun getDeviceId(): String? {
        return DeviceInfoUtil.deviceId
    }

    override fun getDeviceName(): String? {
        return DeviceInfoUtil.deviceName
    }

    override fun getDeviceType(): String? {
        return DeviceInfoUtil.deviceType
    }

    override fun getKsoHeaderInfo(): KsoHeaderInfo? {
        val osVersion = Build.VERSION.RELEASE
        // appName, appVersion, appChannel, deviceType, deviceId and deviceName resolve to this
        // class's own getters through Kotlin property syntax, so the overrides above feed this
        // header. The argument order must match the KsoHeaderInfo constructor.
        return KsoHeaderInfo(
            appName,
            appVersion,
            appChannel,
            deviceType,
            osVersion,
            deviceId,
            deviceName,
            Build.BRAND,
            Build.MODEL,
            KsoUUIDUtil.getUUID(WAppRuntime.getApplication() as Context)
        )
    }

    override fun getUserAgent(): String? {
        // Base64-encodes the app platform and appends it, so a user agent "UA" becomes
        // "UA;devicechannel=<base64>".
        val deviceChannel =
            ";devicechannel=" + Base64Utils.encodeToString(DeviceInfoUtil.appPlatform)
        return DeviceInfoUtil.userAgent + deviceChannel
    }

    override fun getCardServer(): String? {
        return null
    }

    override fun getPDFPriServer(): String? {
        return null
    }

    override fun getOnlineSecurityServer(): String? {
        return null
    }

    override fun getAppPlatformUId(): String? {
        return DeviceInfoUtil.appPlatformUId
    }


}
