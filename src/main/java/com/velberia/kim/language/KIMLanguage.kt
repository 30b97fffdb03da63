/*
 * Enumerates the SDK's selectable languages and maps each one to a java.util.Locale.
 */
package com.velberia.kim.language

import com.norvavio.woa.lib.utils.WLanguageUtil
import java.util.Locale

/*
 * SDK 支持的语言, 枚举顺序不要改动
 */
enum class KIMLanguage(val lang:String){

    FOLLOW_SYSTEM(""),

    ENGLISH("en"),

    SIMPLIFIED_CHINESE("zh_CN"),

    TRADITIONAL_CHINESE("zh_TW"),
    THAI("th-TH"),
    JAPANESE("ja-JP");

    /**
     * FOLLOW_SYSTEM has no fixed locale, so it resolves to WLanguageUtil's target locale for the
     * current system locale.
     */
    fun toLocale(): Locale {
        return toLocaleOrSysNull() ?: WLanguageUtil.getTargetLocale(WLanguageUtil.getSystemLocale())
    }

    /**
     * Returns null only for FOLLOW_SYSTEM. That null is the value KIMLanguageCtrlImpl saves as the
     * language setting.
     */
    fun toLocaleOrSysNull(): Locale? {
        return when (this) {
            ENGLISH -> Locale.US
            SIMPLIFIED_CHINESE -> Locale.SIMPLIFIED_CHINESE
            TRADITIONAL_CHINESE -> Locale.TRADITIONAL_CHINESE
            FOLLOW_SYSTEM -> null
            THAI -> Locale("th", "TH")
            JAPANESE -> Locale("ja", "JP")
        }
    }

}
