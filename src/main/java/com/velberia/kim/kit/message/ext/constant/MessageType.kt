/*
 * Runtime-retained annotation grouping message-type codes as string constants, so they are
 * compared as strings such as "0" or "101", not as integers.
 */
package com.velberia.kim.kit.message.ext.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class MessageType {
    companion object {
        const val COMMON = "0"
        const val TEMPLATE = "4"
        const val GROUP_ANNOUNCEMENT = "19"
        const val NEW_RICH_TEXT = "32"
        const val NEW_TMP_NOTIFIER = "100"
        const val NEW_TMP_TASK = "101"
        const val PICLINK = "14"
    }
}
