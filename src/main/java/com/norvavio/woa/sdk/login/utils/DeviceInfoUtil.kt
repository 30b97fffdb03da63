/*
 * Collects device, platform and app identifiers as read-only properties, computed again on each
 * access from Build fields, the default locale, a resource flag and
 * LoginOptions.operationCallback. Most are plain lookups; deviceName and platformLanguage derive
 * their text as shown in their getters.
 */
package com.norvavio.woa.sdk.login.utils

import android.os.Build

import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDeviceUtil
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.internal.LoginOptions

import java.util.Locale

/**
 * 设备信息工具
 */
object DeviceInfoUtil {

    /**
     * True only when the callback's flavor equals "official"; a null flavor gives false.
     */
    @JvmStatic
    val isOfficialVersion: Boolean
        get() = "official" == (LoginOptions.operationCallback.getProductFlavors())

    @JvmStatic
    val isPad: Boolean
        get() {
            // The flag comes from resources, so its value follows the device's configuration
            // qualifiers; a device counts as a pad whenever the flag is false.
            val configIsPhone =
                WAppRuntime.getApplication().resources.getBoolean(R.bool.wpsyunsdk_isPhone)
            val isPad = !configIsPhone
            return isPad
        }

    /**
     * 获取设备型号
     */
    @JvmStatic
    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Avoids repeating the maker: manufacturer "Acme" with model "acme X1" gives "acme
            // X1", and with model "X1" gives "Acme X1".
            return if (model.lowercase(Locale.getDefault())
                    .startsWith(manufacturer.lowercase(Locale.getDefault()))
            ) {
                model
            } else manufacturer + " " + model
        }

    /**
     * 获取设备唯一标识
     *
     * @return 设备唯一标识
     */
    @JvmStatic
    val deviceId: String
        get() = WDeviceUtil.getDeviceId()

    /**
     * 获取设备中的UA
     *
     * @return 设备中的UA 或者 空字符串
     */
    @JvmStatic
    val userAgent: String
        get() = WebViewUtil.getWPSUACookie() ?: ""

    /**
     * 获取平台
     *
     * @return 平台
     */
    @JvmStatic
    val platform: String?
        get() = "Android-" + Build.VERSION.RELEASE

    /**
     * 获取平台语言
     */
    @JvmStatic
    val platformLanguage: String?
        get() = getAcceptLanguage(Locale.getDefault())


    /**
     * 获取 accept language ，例如 zn-CN，en-US
     *
     * @param locale 语言
     * @return language headers for server ，例如：zn-CN，en-US.
     */
    private fun getAcceptLanguage(locale: Locale): String? {
        // Builds language-country, e.g. Locale("iw", "IL") gives "he-IL"; a locale without a
        // country gives a trailing hyphen such as "en-".
        val convertLanguage = convertObsoleteLanguageCodeToNew(locale.language)
        return if (convertLanguage != null) {
            val countryCode: String = locale.country
            "$convertLanguage-$countryCode"
        } else convertLanguage
    }


    private fun convertObsoleteLanguageCodeToNew(langCode: String?): String? {
        if (langCode == null) {
            return null
        }
        // Maps the three legacy codes that Java's Locale can still report to their current forms;
        // every other code passes through unchanged.
        when (langCode) {
            "iw" -> return "he" // Hebrew
            "in" -> return "id" // Indonesian
            "ji" -> return "yi" // Yiddish
        }
        return langCode
    }

    @JvmStatic
    val appPlatform: String
        get() {
            return LoginOptions.operationCallback.appPlatform()
        }

    @JvmStatic
    val appPlatformUId: String
        get() {
            return "android-yunstation"
        }

    @JvmStatic
    val deviceType: String
        get() {
            return "android"
        }
}
