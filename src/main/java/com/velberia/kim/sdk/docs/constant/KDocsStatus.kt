/*
 * Runtime annotation holding the open and close status strings.
 */
package com.velberia.kim.sdk.docs.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class KDocsStatus {
    companion object {
        const val OPEN = "open"
        const val CLOSE = "close"
    }
}
