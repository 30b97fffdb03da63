/*
 * Process-wide web-app settings: the SDK-mode flag and the tab-index provider.
 */
package com.velberia.kim.api.webapp

object KIMWebAppConfig {

    private var sIsSdk = false

    fun isSdk(): Boolean {
        return sIsSdk
    }

    fun setIsSdk(isSdk: Boolean) {
        sIsSdk = isSdk
    }

    /**
     * Reading this before registration throws UninitializedPropertyAccessException.
     */
    lateinit var tabIndexProvider: IWebAppTabIndexCallback

    fun registerTabIndexCallback(tabIndexCallback: IWebAppTabIndexCallback) {
        tabIndexProvider = tabIndexCallback
    }
}
