/*
 * An annotation whose companion holds the emotion type codes: 100 for a standard emoji and 1003
 * for an @ mention that shows a name.
 */
package com.velberia.kim.kit.extension.msg.emoji

@Retention(value = AnnotationRetention.RUNTIME)
annotation class EmotionType {
    companion object {
        // 标准表情
        const val TYPE_EMOJI = 100

        // 显示人名的@
        const val TYPE_SHOW_NAME = 1003
    }

}
