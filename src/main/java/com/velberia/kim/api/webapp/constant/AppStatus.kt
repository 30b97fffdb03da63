/*
 * Integer status codes for an app: enabled 0, disabled 1, deleted 2.
 */
package com.velberia.kim.api.webapp.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class AppStatus {
    companion object {
        const val ENABLED = 0

        const val DISABLED = 1

        const val DELETED = 2
    }
}
