/*
 * A text view that shows a string with emotion codes turned into inline images 20dp in size,
 * through SpannableMaker.
 */
package com.velberia.kim.sdk.search.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.sdk.sticker.ui.emoji.SpannableMaker

class KChatListTextView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * This overload takes a String and replaces the whole text with the built spannable.
     */
    fun setText(content: String) {
        text = SpannableMaker.buildEmotionSpannable(
            context,
            content,
            WDisplayUtil.dip2px(20f)
        )
    }
}
