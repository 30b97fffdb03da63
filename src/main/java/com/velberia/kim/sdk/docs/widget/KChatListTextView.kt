/*
 * Wraps the base text view so that a plain string passes through
 * SpannableMaker.buildEmotionSpannable, with 20dp converted to pixels as the size, before it is
 * displayed.
 */
package com.velberia.kim.sdk.docs.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.sdk.sticker.ui.emoji.SpannableMaker

class KChatListTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    fun setText(content: String) {
        val spannable = SpannableMaker.buildEmotionSpannable(
            context,
            content,
            WDisplayUtil.dip2px(20f)
        )
        super.setText(spannable)
    }
}
