/*
 * Builds the tab data for the LOVE panel. It has the collect tab icon, and its list starts with
 * one entry, the shared add emotion. This is passed together with 5, PanelType.LOVE and 1
 * positionally.
 */
package com.velberia.kim.sticker.emotion.panel

import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.service.model.Emotion
import com.velberia.kim.sticker.service.model.EmotionPanelTabData
import com.velberia.kim.sticker.service.model.PanelType

object EmojiLovePanel {

    /**
     * Created once with the object, so getAddEmotion and every call to getEmojiData hand out this
     * same instance.
     */
    val add = Emotion("", R.drawable.kim_ui_ic_custom_expression_add, null, 1004)

    fun getEmojiData(): EmotionPanelTabData {
        return EmotionPanelTabData(
            tabEmotion = Emotion("", R.drawable.kim_ui_ic_collect, null, 1004),
            emotionList = listOf(
                getAddEmotion(),
            ),
            5,
            PanelType.LOVE,
            1
        )
    }

    fun getAddEmotion(): Emotion {
        return add
    }
}
