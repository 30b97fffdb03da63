/*
 * Int constants for text alignment: CENTER is 0, LEFT is 1.
 */
package com.velberia.kim.kit.uiconfig

@Retention(AnnotationRetention.RUNTIME)
annotation class KIMTextAlignment {
    companion object {
        const val CENTER = 0
        const val LEFT = 1
    }
}
