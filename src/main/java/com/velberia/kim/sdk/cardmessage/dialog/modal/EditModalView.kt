/*
 * Provides a multi-line edit field for card dialogs that reports its current text under a
 * caller-set key through IInputViewModal. All styling, including the max-length hint inherited
 * from KTextLengthHintEditView, is set in code at construction.
 */
package com.velberia.kim.sdk.cardmessage.dialog.modal

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.core.content.ContextCompat

import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.widget.KTextLengthHintEditView
import com.norvavio.woa.lib.utils.WDisplayUtil

class EditModalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : KTextLengthHintEditView(context, attrs, defStyleAttr), IInputViewModal{

    /**
     * Empty until the owner assigns a key after construction.
     */
    override var key: String = ""
    /**
     * Read on each access, so it always reflects the current text rather than a snapshot.
     */
    override val value: String
        get() = text.toString()

    init {
        val horizontalPadding = WDisplayUtil.dip2px(12.0f)
        val verticalPadding = WDisplayUtil.dip2px(10.0f)
        // The bottom padding is 35dp against 10dp on top; the max-text hint below is offset by the
        // same 12dp and 10dp used here.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, WDisplayUtil.dip2px(35.0f))

        gravity = Gravity.TOP or Gravity.START
        minHeight = WDisplayUtil.dip2px(92.0f)
        setTextColor(ContextCompat.getColor(context, R.color.kim_ui_black))
        textSize = 16.0f
        setHint(R.string.kim_ui_card_please_input_hint)
        setHintTextColor(ContextCompat.getColor(context, R.color.kim_ui_black_alpha_60p))
        setBackgroundResource(R.drawable.kim_ui_bg_black_r4_a94)

        setMaxTextColor(ContextCompat.getColor(context, R.color.kim_ui_black_alpha_60p))
        setMaxTextSize(WDisplayUtil.sp2px(14.0f).toFloat())
        setMaxTextRightMargin(horizontalPadding)
        setMaxTextBottomMargin(verticalPadding)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Half opacity marks the disabled state; enabling again restores full opacity.
        alpha = if (enabled) 1.0f else 0.5f
    }
}
