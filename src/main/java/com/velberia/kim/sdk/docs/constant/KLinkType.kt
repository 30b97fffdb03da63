/*
 * Runtime annotation whose companion holds the FREE_AUTH link type string.
 */
package com.velberia.kim.sdk.docs.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class KLinkType {
    companion object {
        const val FREE_AUTH = "ls"
    }
}
