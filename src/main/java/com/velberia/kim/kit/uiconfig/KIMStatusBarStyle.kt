/*
 * Int constants for status bar styles: DARK is 0, LIGHT is 1.
 */
package com.velberia.kim.kit.uiconfig

@Retention(AnnotationRetention.RUNTIME)
annotation class KIMStatusBarStyle {
    companion object {
        const val DARK = 0

        const val LIGHT = 1
    }
}
