/*
 * Integer codes that tell a web app (0) from a native app (1).
 */
package com.velberia.kim.api.webapp.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class AppType {
    companion object {
        const val WEBAPP = 0

        const val NATIVE = 1
    }
}
