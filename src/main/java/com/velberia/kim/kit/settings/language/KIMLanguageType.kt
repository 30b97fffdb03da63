package com.velberia.kim.kit.settings.language

import com.velberia.kim.language.KIMLanguage

/**
 * The languages the settings offer are those of the SDK.
 */
typealias KIMLanguageType = KIMLanguage
