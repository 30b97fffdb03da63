/*
 * Builds a Context whose resources use a chosen language and an optional font scale, for wrapping
 * an activity's base context.
 */
package com.velberia.kim.kit.utils

import android.content.Context
import android.content.res.Configuration
import com.velberia.kim.language.KIMLanguage
import com.norvavio.woa.lib.utils.WLanguageUtil

/**
 * Description:用于切换语言
 */
object KConfigurationUtil {
    /**
     * 根据语言生成新的Configuration
     */
    fun createNewConfigurationContext(
        newBase: Context,
        language: KIMLanguage,
        customFontScale: Float?
    ): Context {
        // fontScale and the locale are set on a copy of the Configuration returned by
        // newBase.resources.
        val configuration = Configuration(newBase.resources.configuration)
        // A null customFontScale keeps the font scale copied from the base configuration.
        customFontScale?.let {
            configuration.fontScale = customFontScale
        }
        // A null locale means no override: nothing is saved, and only the font scale change is
        // applied.
        val locale = language.toLocaleOrSysNull()
        if (locale != null) {
            configuration.setLocale(locale)
            // The chosen locale is saved before the wrapped context is built.
            WLanguageUtil.saveSettingLocale(newBase, locale)
            return WLanguageUtil.attachBaseContext(newBase, configuration, locale)
        } else {
            return WLanguageUtil.attachBaseContext(newBase, configuration)
        }
    }
}
