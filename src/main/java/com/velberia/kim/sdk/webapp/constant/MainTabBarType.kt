/*
 * String kinds of main tab bar entry: an app or a widget.
 */
package com.velberia.kim.sdk.webapp.constant

annotation class MainTabBarType {
    companion object {

        const val APP = "app"
        const val WIDGET = "widget"

    }
}
