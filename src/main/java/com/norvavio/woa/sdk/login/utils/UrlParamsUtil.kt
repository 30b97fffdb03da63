/*
 * Builds login page URLs that carry the app's and the device's identity as query parameters.
 * getMobileLoginUrl adds the mobile/login path to the account server root, then passes the result
 * through appendQingParameter, which adds the fixed parameter set read from SdkAgent and
 * DeviceInfoUtil.
 */
package com.norvavio.woa.sdk.login.utils

import android.net.Uri
import com.norvavio.woa.sdk.login.internal.LoginConstant
import com.norvavio.woa.sdk.login.internal.SdkAgent

object UrlParamsUtil {

    @JvmStatic
    fun getMobileLoginUrl(): String {
        val tmpLoginUrl = Uri.parse(LoginConstant.ACCOUNT_SERVER).buildUpon().apply {
            appendEncodedPath("mobile/login")
        }.toString()
        return appendQingParameter(tmpLoginUrl)
    }

    @JvmStatic
    fun appendQingParameter(url: String): String {
        val uri = Uri.parse(url)
        val uriBuilder = uri.buildUpon()
        uriBuilder.appendQueryParameter("appid", SdkAgent.appId)
        uriBuilder.appendQueryParameter("device", if (DeviceInfoUtil.isPad) {"tablet"} else {"mobile"})
        uriBuilder.appendQueryParameter("deviceid", DeviceInfoUtil.deviceId)
        uriBuilder.appendQueryParameter("devicename", DeviceInfoUtil.deviceName)
        uriBuilder.appendQueryParameter("hl", DeviceInfoUtil.platformLanguage)
        uriBuilder.appendQueryParameter("appname", SdkAgent.appName)
        uriBuilder.appendQueryParameter("appversion", SdkAgent.appVersion)
        uriBuilder.appendQueryParameter("appchannel", SdkAgent.appChannel)
        uriBuilder.appendQueryParameter("platform", DeviceInfoUtil.platform)
        uriBuilder.appendQueryParameter("platformlanguage", DeviceInfoUtil.platformLanguage)
        return uriBuilder.toString()
    }

}
