/*
 * Runtime-retained annotation whose companion holds the markdown content-type string.
 */
package com.velberia.kim.kit.message.ext.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class MessageContentType {
    companion object {
        const val MARKDOWN = "markdown"
    }
}
