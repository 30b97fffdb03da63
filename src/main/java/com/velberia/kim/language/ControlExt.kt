/*
 * Extension functions that expose language listing, lookup and switching on Control by delegating
 * each call unchanged to its languageCtrl.
 */
package com.velberia.kim.language

import android.content.Context
import com.velberia.kim.kit.Control

/*
 * 对 Control 类的语言相关能力的扩展
 */

fun Control.supportedLanguages(): List<KIMLanguage> = languageCtrl.supportedLanguages()

fun Control.currentLanguage(context: Context): KIMLanguage = languageCtrl.currentLanguage(context)


fun Control.changeLanguage(
    context: Context,
    language: KIMLanguage,
    restart: Boolean = false,
    beforeRestart: Runnable? = null
) {
    languageCtrl.changeLanguage(context, language, restart, beforeRestart)
}

/**
 * This overload passes the caller's restartAction through. The four-argument form leaves the
 * restart behaviour to the controller implementation.
 */
fun Control.changeLanguage(
    context: Context,
    language: KIMLanguage,
    restart: Boolean = false,
    beforeRestart: Runnable? = null,
    restartAction:Runnable? = null
) {
    languageCtrl.changeLanguage(context, language, restart, beforeRestart, restartAction)
}
