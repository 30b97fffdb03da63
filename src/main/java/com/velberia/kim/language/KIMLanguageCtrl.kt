/*
 * Contract for listing, reading and changing the app language.
 */
package com.velberia.kim.language

import android.content.Context

interface KIMLanguageCtrl {

    fun supportedLanguages(): List<KIMLanguage>

    fun currentLanguage(context: Context): KIMLanguage

    fun changeLanguage(context: Context, language: KIMLanguage, restart: Boolean = false, beforeRestart: Runnable? = null)

    /**
     * This variant lets the caller supply what runs on the main thread after the restart hooks.
     */
    fun changeLanguage(context: Context, language: KIMLanguage, restart: Boolean = false, beforeRestart: Runnable? = null, restartAction:Runnable? = null)
}
