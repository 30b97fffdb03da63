/*
 * Runtime-retained annotation whose companion holds the integer chat type HELPER.
 */
package com.velberia.kim.sdk.docs.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class KChatType {
    companion object {
        //3、小助手
        const val HELPER = 3
    }
}
