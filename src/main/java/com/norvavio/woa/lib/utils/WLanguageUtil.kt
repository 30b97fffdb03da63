/*
 * Keeps a user-chosen app language in a "multi_lang" preference store and wraps contexts so their
 * resources use that language, or the system language when none is stored. Stored tags are parsed
 * back into a Locale, and getTargetLocale maps any locale onto the supported set: simplified or
 * traditional Chinese, Japanese, Thai, and US English. attachBaseContext picks the locale, then
 * creates a configuration context on N_MR1 and later, or updates the existing resources'
 * configuration on older releases. Failures are logged and the original context is returned.
 */
package com.norvavio.woa.lib.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import com.norvavio.woa.lib.wlog.WLog
import java.util.Locale

object WLanguageUtil {

    private const val SP_KEY_HAS_SET = "has_set"
    private const val SP_KEY_LANGUAGE_TAG = "language_tag"

    private fun sp(context: Context): WSharedPreferences = WSharedPreferences.get(context, "multi_lang")

    /**
     * A null locale stores a null tag, which readSettingLocale reads as following the system;
     * has_set is written true either way.
     */
    fun saveSettingLocale(context: Context, locale: Locale?) {
        sp(context).edit()
            .putString(SP_KEY_LANGUAGE_TAG, locale?.toLanguageTag())
            .putBoolean(SP_KEY_HAS_SET, true)
            .commit()
    }

    /**
     * Also true when a stored tag fails to parse, because readSettingLocale then returns null.
     */
    fun isFollowSystem(context: Context): Boolean = readSettingLocale(context) == null

    fun readSettingLocale(context: Context): Locale? {
        val tag = sp(context).getString(SP_KEY_LANGUAGE_TAG, null)
        return try {
            // Locale.Builder throws on a malformed tag; the catch turns that into null, which
            // falls back to the system language.
            if (tag != null) Locale.Builder().setLanguageTag(tag).build() else null
        } catch (e: Throwable) {
            null
        }
    }

    fun getCurrentLocale(context: Context): Locale {
        return try {
            // A stored "zh-HK" gives TRADITIONAL_CHINESE; with nothing stored and a Japanese
            // system it gives ja_JP; any exception yields simplified Chinese.
            val targetLocale = readSettingLocale(context) ?: getSystemLocale()
            return getTargetLocale(targetLocale)
        } catch (tr: Throwable) {
            Locale.SIMPLIFIED_CHINESE
        }
    }

    fun attachBaseContext(context: Context): Context {
        return attachBaseContext(context, context.resources.configuration)
    }

    fun attachBaseContext(context: Context, configuration: Configuration): Context {
        return try {
            val targetLocale = readSettingLocale(context)
            val systemLocale = getSystemLocale()
            // Locale equality is exact, so a system locale such as zh-Hans-CN, which carries a
            // script, does not count as SIMPLIFIED_CHINESE and goes through the wrapping path.
            if (systemLocale == Locale.SIMPLIFIED_CHINESE && (targetLocale == null || targetLocale == Locale.SIMPLIFIED_CHINESE)) {
                context
            } else {
                val rawLocale = targetLocale ?: systemLocale
                val fixedLocale = getTargetLocale(rawLocale)
                attachBaseContext(context, configuration, fixedLocale)
            }
        } catch (e: Exception) {
            WLog.logError("util_WLanguageUtil", WExceptionUtils.getStackTrace(e))
            context
        }
    }

    fun attachBaseContext(
        context: Context,
        configuration: Configuration,
        locale: Locale,
    ): Context {
        return try {
            // From N_MR1 on a new context is returned; below that, the given context's resources
            // are changed in place and the same context is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                createConfigurationContext(context, configuration, locale)
            } else {
                updateConfiguration(context, configuration, locale)
            }
        } catch (tr: Throwable) {
            WLog.logError("util_WLanguageUtil", WExceptionUtils.getStackTrace(tr))
            context
        }
    }

    /**
     * 获取真实语言的locale
     *
     * 平台目前支持
     * 简体=中国="zh-CN"
     * 繁体=中国香港、中国澳门="zh-TW"
     * 繁体=中国台湾、Hant="zh-TW"
     * 日本="ja-JP"
     * 泰国="th-TH"
     * 英文=其他="en-US"
     */
    fun getTargetLocale(locale: Locale): Locale {
        return when (locale.language) {
            "zh" -> {
                // The script is checked before the country, so zh-Hant-CN maps to traditional,
                // while zh-SG or plain zh maps to simplified.
                if ("Hant" == locale.script) {
                    Locale.TRADITIONAL_CHINESE
                } else {
                    when (locale.country) {
                        "HK", "MO", "TW" -> Locale.TRADITIONAL_CHINESE
                        else -> Locale.SIMPLIFIED_CHINESE
                    }
                }
            }
            "th" -> Locale("th", "TH")
            "ja" -> Locale("ja", "JP")
            else -> Locale.US
        }
    }

    /**
     * 获取系统语言地区
     */
    fun getSystemLocale(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reads the first entry of the system resources' locale list rather than the process
            // default, which an app-level override could change.
            Resources.getSystem().configuration.locales.get(0)
        } else {
            @Suppress("DEPRECATION")
            Locale.getDefault()
        }
    }

    /**
     * sdk < N_MR1 使用，更新Configuration
     */
    @Suppress("DEPRECATION")
    private fun updateConfiguration(
        context: Context,
        configuration: Configuration,
        locale: Locale
    ): Context {
        val resources = context.resources
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Changes the caller's Configuration object in place before pushing it into the
            // resources.
            configuration.setLocales(LocaleList(locale))
            resources.updateConfiguration(configuration, resources.displayMetrics)
        } else {
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return context
    }

    /**
     * sdk >= N_MR1使用，createConfigurationContext
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createConfigurationContext(
        context: Context,
        configuration: Configuration,
        locale: Locale
    ): Context {
        // The passed Configuration is changed in place; the caller's object ends up carrying the
        // new locale list.
        configuration.setLocales(LocaleList(locale))
        return context.createConfigurationContext(configuration)
    }
}
