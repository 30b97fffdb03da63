/*
 * String keys naming the two main tab bar areas, primary and more.
 */
package com.velberia.kim.sdk.webapp.constant

annotation class MainTabBarArea {
    companion object {

        const val MORE = "more"
        const val PRIMARY = "primary"
    }
}
