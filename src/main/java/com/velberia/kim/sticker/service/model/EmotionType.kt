/*
 * Runtime-retained annotation whose companion holds integer type codes for emoji, emoji titles,
 * remote and custom entries.
 */
package com.velberia.kim.sticker.service.model

@Retention(AnnotationRetention.RUNTIME)
annotation class EmotionType {
    companion object {
        const val TYPE_EMOJI = 100
        const val TYPE_EMOJI_TITLE = 101
        const val TYPE_REMOTE = 1003
        const val TYPE_CUSTOM = 1004
    }
}
