/*
 * Carries the row counts for the emoji grid and the stick grid of the conversation input panel.
 * The companion invoke builds it like a constructor, from a Context and optional AttributeSet. It
 * reads the ConversationInputPanel styled attributes and falls back to integer resources when an
 * attribute is unset.
 */
package com.velberia.kim.message.ext.p.input.ext.style

import android.content.Context
import android.util.AttributeSet
import com.velberia.kim.kit.message.ext.R
import com.norvavio.woa.lib.utils.WAppRuntime

data class KEmotionPanelStyle(
    val emojiRowCount: Int,
    val stickRowCount: Int
) {
    companion object {
        /**
         * These defaults are read once from the application resources when the companion first
         * loads, not from the context passed to invoke.
         */
        private val DEFAULT_EMOJI_ROW_COUNT = WAppRuntime.getApplication().resources.getInteger(R.integer.kim_ui_conversation_emoji_row)
        private val DEFAULT_STICK_ROW_COUNT = WAppRuntime.getApplication().resources.getInteger(R.integer.kim_ui_conversation_stick_row)
        operator fun invoke(context: Context, attrs: AttributeSet?): KEmotionPanelStyle {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ConversationInputPanel)
            val emojiRowCount = array.getInt(R.styleable.ConversationInputPanel_kimUiEmojiRow, DEFAULT_EMOJI_ROW_COUNT)
            val stickRowCount = array.getInt(R.styleable.ConversationInputPanel_kimUiStickRow, DEFAULT_STICK_ROW_COUNT)
            // The typed array is recycled only after both reads, since it must not be read once
            // recycled.
            array.recycle()
            return KEmotionPanelStyle(
                emojiRowCount, stickRowCount
            )
        }

    }
}
