/*
 * Builds the input panel's style from the ConversationInputPanel styled attributes. The result
 * holds a background color and a nested KExtPanelStyle that carries the extension grid's row count
 * and its label text size, color and style. The companion invoke reads each attribute with a
 * resource-based fallback, then recycles the typed array, then assembles both objects. Callers
 * create it like a constructor, passing a Context and an optional AttributeSet.
 */
package com.velberia.kim.message.ext.p.input.ext.style

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.velberia.kim.kit.common.extensions.internal.getColorCompat
import com.velberia.kim.kit.message.ext.R
import com.norvavio.woa.lib.utils.WAppRuntime

data class KInputPanelStyle(
    val panelBackgroundColor: Int?,
    val extPanelStyle: KExtPanelStyle,
) {

    companion object {

        /**
         * This is a color resource id, not a color value; getColorCompat turns it into a color
         * against the given context when attributes are read.
         */
        private val DEFAULT_BACKGROUND_COLOR = R.color.kd_color_background_plate
        /**
         * Read once from the application resources when the companion first loads.
         */
        private val DEFAULT_EXT_ROW_COUNT =
            WAppRuntime.getApplication().resources.getInteger(R.integer.kim_ui_conversation_ext_row)

        operator fun invoke(
            context: Context,
            attrs: AttributeSet?
        ): KInputPanelStyle {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ConversationInputPanel)
            val backgroundColor = array.getColor(
                R.styleable.ConversationInputPanel_kimUiConversationBackgroundColor,
                getColorCompat(context, DEFAULT_BACKGROUND_COLOR)
            )
            // The attribute is converted to whole pixels, while the fallback dimension is cut by
            // toInt, so 13.6px becomes 13.
            val textSize = array.getDimensionPixelSize(
                R.styleable.ConversationInputPanel_kimUiConversationExtTextSize,
                context.resources.getDimension(R.dimen.kim_ui_conversation_ext_text).toInt()
            )
            val textColor = array.getColor(
                R.styleable.ConversationInputPanel_kimUiConversationBackgroundColor,
                getColorCompat(context, R.color.kd_color_text_secondary)
            )
            // Kept as a plain int style flag, Typeface.NORMAL when the attribute is absent.
            val textStyle = array.getInt(R.styleable.ConversationInputPanel_kimUiConversationExtTextStyle, Typeface.NORMAL)
            val extRowCount = array.getInt(R.styleable.ConversationInputPanel_kimUiExtRow, DEFAULT_EXT_ROW_COUNT)
            array.recycle()
            return KInputPanelStyle(
                backgroundColor,
                KExtPanelStyle(
                    extRowCount,
                    textSize,
                    textColor,
                    textStyle
                )
            )
        }

    }

}
