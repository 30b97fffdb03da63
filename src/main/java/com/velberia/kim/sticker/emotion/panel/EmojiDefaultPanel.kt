/*
 * Builds the tab data for the default emoji panel. It pairs a fixed tab icon with one Emotion per
 * entry from Emoji.getEmojis, copying each entry's text, drawable and converted name, and uses
 * order 0.
 */
package com.velberia.kim.sticker.emotion.panel

import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.service.model.Emotion
import com.velberia.kim.sticker.service.model.EmotionPanelTabData
import com.norvavio.woa.sdk.sticker.model.Emoji

object EmojiDefaultPanel {

    fun getEmojiData(): EmotionPanelTabData {
        return EmotionPanelTabData(
            tabEmotion = Emotion("", R.drawable.kim_ui_ic_message_emoji_24, null, 100),
            emotionList = Emoji.getEmojis().map {
                Emotion(
                    it.text,
                    it.drawableRes,
                    null,
                    100,
                    it.convertedName
                )
            },
            order = 0
        )
    }
}
