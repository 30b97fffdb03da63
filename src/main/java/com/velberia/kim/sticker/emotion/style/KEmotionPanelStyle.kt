/*
 * Holds the emoji and stick row counts for the conversation input panel. Through invoke, the type
 * can be built as KEmotionPanelStyle(context, attrs). That call reads the ConversationInputPanel
 * attributes and falls back to integer resources for any attribute that is not set.
 */
package com.velberia.kim.sticker.emotion.style

import android.content.Context
import android.util.AttributeSet

import com.velberia.kim.sticker.R
import com.norvavio.woa.lib.utils.WAppRuntime

data class KEmotionPanelStyle(
    val emojiRowCount: Int,
    val stickRowCount: Int
) {

    companion object {
        /**
         * Both defaults are read once from the application's resources, when the companion is
         * first initialized.
         */
        private val DEFAULT_EMOJI_ROW_COUNT =
            WAppRuntime.getApplication().resources.getInteger(R.integer.kim_ui_conversation_emoji_row)
        private val DEFAULT_STICK_ROW_COUNT =
            WAppRuntime.getApplication().resources.getInteger(R.integer.kim_ui_conversation_stick_row)

        operator fun invoke(context: Context,attrs: AttributeSet?):KEmotionPanelStyle{
            val style = context.obtainStyledAttributes(
                attrs,
                R.styleable.ConversationInputPanel
            )

            // The TypedArray is recycled only after both values are read, so it is not used after
            // it has been released.
            return KEmotionPanelStyle(
                emojiRowCount = style.getInt(
                    R.styleable.ConversationInputPanel_kimUiEmojiRow, DEFAULT_EMOJI_ROW_COUNT
                ),
                stickRowCount = style.getInt(
                    R.styleable.ConversationInputPanel_kimUiStickRow, DEFAULT_STICK_ROW_COUNT
                )
            ).also { style.recycle() }
        }
    }

}
