package com.norvavio.woa.sdk.login.utils

import android.net.Uri
import com.norvavio.woa.sdk.login.internal.LoginConstant
import com.norvavio.woa.sdk.login.internal.SdkAgent

object UrlParamsUtil {

    @JvmStatic
    fun getMobileLoginUrl(): String {
        // appendEncodedPath keeps "mobile/login" as given, so the slash stays a path separator and
        // is not percent-encoded.
        val tmpLoginUrl = Uri.parse(LoginConstant.ACCOUNT_SERVER).buildUpon().apply {
            appendEncodedPath("mobile/login")
        }.toString()
        return appendQingParameter(tmpLoginUrl)
    }

    @JvmStatic
    fun appendQingParameter(url: String): String {
        val uri = Uri.parse(url)
        val uriBuilder = uri.buildUpon()
        uriBuilder.appendQueryParameter("appid", SdkAgent.getAppId())
        uriBuilder.appendQueryParameter("device", if (DeviceInfoUtil.isPad()) {"tablet"} else {"mobile"})
        uriBuilder.appendQueryParameter("deviceid", DeviceInfoUtil.getDeviceId())
        uriBuilder.appendQueryParameter("devicename", DeviceInfoUtil.getDeviceName())
        uriBuilder.appendQueryParameter("hl", DeviceInfoUtil.getPlatformLanguage())
        uriBuilder.appendQueryParameter("appname", SdkAgent.getAppName())
        uriBuilder.appendQueryParameter("appversion", SdkAgent.getAppVersion())
        uriBuilder.appendQueryParameter("appchannel", SdkAgent.getAppChannel())
        uriBuilder.appendQueryParameter("platform", DeviceInfoUtil.getPlatform())
        uriBuilder.appendQueryParameter("platformlanguage", DeviceInfoUtil.getPlatformLanguage())
        return uriBuilder.toString()
    }

}
