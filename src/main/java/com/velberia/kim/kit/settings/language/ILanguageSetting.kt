/*
 * Contract for switching the language, with an optional willExit callback.
 */
package com.velberia.kim.kit.settings.language

import com.norvavio.woa.lib.meatframe.Meat

internal interface ILanguageSetting : Meat {

    fun changeLanguage(language: KIMLanguageType, willExit: (() -> Unit)?)
}
