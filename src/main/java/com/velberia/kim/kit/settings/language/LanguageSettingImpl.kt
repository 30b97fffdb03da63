/*
 * Each language change request invokes willExit if one is given.
 */
package com.velberia.kim.kit.settings.language

internal class LanguageSettingImpl : ILanguageSetting {

    override fun changeLanguage(language: KIMLanguageType, willExit: (() -> Unit)?) {
        willExit?.invoke()
    }
}
