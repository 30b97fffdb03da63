/*
 * Builds a warning banner from two children: a background view that fills the layout, tinted with
 * the warning color at 12% opacity, and a padded TextView centered over it. setHintText wraps the
 * given string in a span that reserves room at the start of the text and draws the warning icon
 * there, vertically centered on the first line.
 */
package com.velberia.kim.kit.group.ui.settings.member

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

/**
 * 限制成员视图
 */
internal class KIMLimitMemberHintView : ConstraintLayout {

    /**
     * Created in init, which every constructor calls, so it exists before setHintText can be used.
     */
    private lateinit var mTextView: TextView

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val bgView = View(context).apply {
            id = R.id.kim_ui_member_limit_hint_bg
        }
        // A 0 by 0 size with all four edges pinned to the parent is a match-constraint size, so
        // the background stretches to fill the whole layout.
        ConstraintLayout.LayoutParams(0, 0).apply {
            leftToLeft = ConstraintSet.PARENT_ID
            topToTop = ConstraintSet.PARENT_ID
            rightToRight = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
            addView(bgView, this)
        }
        // Alpha fades only this background view; the text is a sibling view, not a child, so it
        // stays fully opaque over the faded color.
        bgView.alpha = 0.12f
        UiModeHelper.setBackgroundResource(bgView, R.color.kd_color_warning_normal)
        mTextView = TextView(context)
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Constraining all four edges to the background, which fills the parent, keeps the
            // wrap-content text centered inside the banner.
            topToTop = bgView.id
            rightToRight = bgView.id
            bottomToBottom = bgView.id
            leftToLeft = bgView.id
            mTextView.setPadding(
                WDisplayUtil.dip2px(16f),
                WDisplayUtil.dip2px(9f),
                WDisplayUtil.dip2px(16f),
                WDisplayUtil.dip2px(9f)
            )
            addView(mTextView, this)
            UiModeHelper.setTextColor(mTextView, R.color.kd_color_text_primary)
        }
        mTextView.gravity = Gravity.LEFT
        mTextView.textSize = 14f
    }

    fun setHintText(hintText: String) {
        val ss = SpannableString(hintText)
        // If the icon cannot be loaded, the text is still set, just without the indent or icon.
        context.getDrawable(
            R.drawable.kim_ui_ic_warn_normal
        )?.let { warmIcon ->
            ss.setSpan(
                WarmIconSpan(warmIcon),
                0,
                ss.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        mTextView.text = ss
    }

    /**
     * Indents every line of its paragraph by the icon width plus 8dp, and paints the icon only in
     * the first line's margin.
     */
    class WarmIconSpan(private val drawable: Drawable) : LeadingMarginSpan {

        private val margin = WDisplayUtil.dip2px(8f)

        override fun getLeadingMargin(first: Boolean): Int {
            // Returns the same width for first and wrapped lines, so wrapped lines start under the
            // first line's text, not under the icon. For example, a 16px-wide icon plus an 8dp
            // margin at density 2 gives 16 + 16 = 32px.
            return drawable.intrinsicWidth + margin
        }

        override fun drawLeadingMargin(
            c: Canvas,
            p: Paint,
            x: Int,
            dir: Int,
            top: Int,
            baseline: Int,
            bottom: Int,
            text: CharSequence,
            start: Int,
            end: Int,
            first: Boolean,
            l: Layout?
        ) {
            // Wrapped lines keep the blank indent but get no icon.
            if (!first) {
                return
            }
            // Saving and restoring around the translate keeps later drawing on this canvas from
            // being shifted.
            c.save()
            val iconWidth = drawable.intrinsicWidth
            val iconHeight = drawable.intrinsicHeight
            // Centers the icon in the line box. With top 0, bottom 40 and an icon height of 20,
            // the offset is 0 + (40 - 0 - 20) / 2 = 10.
            c.translate(
                x.toFloat(), (top + (bottom - top - iconHeight) / 2).toFloat()
            )
            // Bounds start at 0,0 because the canvas is already moved to the icon's corner.
            drawable.setBounds(0, 0, iconWidth, iconHeight)
            drawable.draw(c)
            c.restore()
        }
    }
}
