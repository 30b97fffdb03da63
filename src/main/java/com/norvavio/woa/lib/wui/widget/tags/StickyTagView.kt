/*
 * Fixed pinned-message label: a text view with a left pin icon, resource-defined padding, 12sp
 * brand-colored text and a sticked background. These resources are recorded with UiModeHelper so
 * they can be reapplied.
 */
package com.norvavio.woa.lib.wui.widget.tags

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrsItem

/**
 * 置顶标签
 */
class StickyTagView : AppCompatTextView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * The init block runs after the super constructor, so any text, size, color, padding or
     * background set in XML is overwritten by these fixed values.
     */
    init {
        //适配字体设置图片为TextView时的左icon
        KIMSdkDisplayUtils.adapterTextViewDrawable(this, R.drawable.ic_msg_stick)
        setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.wui_sticky_tag_view_drawable_padding))
        val vertical = resources.getDimensionPixelSize(R.dimen.wui_sticky_tag_view_padding_top_bottom)
        setPadding(
                resources.getDimensionPixelSize(R.dimen.wui_sticky_tag_view_padding_left),
                vertical,
                resources.getDimensionPixelSize(R.dimen.wui_sticky_tag_view_padding_end),
                vertical
        )
        KIMSdkDisplayUtils.adapterDrawable(this, R.drawable.wui_bg_sticked)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // getColor resolves the brand color once, for the current theme; the record below keeps
        // the resource id instead.
        setTextColor(resources.getColor(R.color.kd_color_text_brand))
        text = resources.getText(R.string.wui_sticky)
        //记录背景、左侧图标和文本颜色，以适配暗黑模式
        UiModeHelper.recordApplicableView(
                this, UiModeAttrsItem()
                .setBackgroundRes(context, R.drawable.wui_bg_sticked)
                .setTextDrawableLeftRes(context, R.drawable.ic_msg_stick)
                .setTextColorRes(context, R.color.kd_color_text_brand)
        )
    }
}
