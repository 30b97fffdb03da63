/*
 * Builds and caches a user agent string for web use. App version, OS version, device id, a Base64
 * device name, brand and model are formatted together, and the whole string is then Base64
 * encoded. Later calls return the cached value; a failed build leaves it empty and returns an
 * empty string, so the next call tries again.
 */
package com.velberia.kim.core.utils

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import com.norvavio.woa.lib.wlog.WLog
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.text.Regex

/**
 * web 相关公共工具类
 */
object KIMWebViewUtil {

    private var userAgent: String? = null

    /**
     * 获取UA信息（Base64 编码）
     * @return UA信息
     */
    @JvmStatic
    @Synchronized
    fun getUserAgent(): String {
        // The method is synchronized on the object, so callers arriving together build the value
        // once; an empty value counts as not built, just like null.
        if (TextUtils.isEmpty(userAgent)) {
            try {
                val appVersion = KIMAppRuntime.readVersionName()
                var osVersion = Build.VERSION.RELEASE
                //准备版本
                if (TextUtils.isEmpty(osVersion)) {
                    osVersion = "unknow"
                }
                //准备设备名称
                val deviceNameTemp = KIMDeviceUtil.getDeviceName()
                var deviceName = "unknow"
                // Base64 with only URL_SAFE wraps lines every 76 characters, so runs of newlines
                // are removed to keep the value on one line.
                if (!TextUtils.isEmpty(deviceNameTemp)) {
                    //去掉换行符
                    deviceName = Regex("\\n+").replace(
                        Base64.encodeToString(deviceNameTemp.toByteArray(Charset.forName("UTF-8")), Base64.URL_SAFE),
                        replacement = ""
                    )
                }
                WLog.debugLog("KIMWebViewUtil", "deviceName:$deviceName")
                //组装
                val uaSb = String.format(
                    Locale.US,
                    "WPSUA/1.0 (%s:%s;android:%s;%s:%s)%s/%s",
                    "android",
                    appVersion,
                    osVersion,
                    KIMDeviceUtil.getDeviceId(),
                    deviceName,
                    Build.BRAND,
                    Build.MODEL
                )
                //去掉换行符
                userAgent = Regex("\\n+").replace(
                    Base64.encodeToString(uaSb.toByteArray(Charset.forName("UTF-8")), Base64.URL_SAFE),
                    replacement = ""
                )
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
        return if (!TextUtils.isEmpty(userAgent)) {
            userAgent!!
        } else {
            ""
        }
    }
}
