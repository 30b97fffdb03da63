/*
 * Callback for a selected emotion or name card, and for deletion.
 */
package com.velberia.kim.kit.extension.msg.emoji

interface IEmotionListener {
    /**
     * 表情或者名片被选中
     */
    fun onEmotionSelected(emotion: Emotion)

    fun onDelete()
}
