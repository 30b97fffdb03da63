/*
 * Builds a centred horizontal title row in code: a single-line title that ends in an ellipsis,
 * then a right icon and a tag container that both start hidden. The title setters skip redundant
 * updates, and the other setters toggle or fill the icon and tag.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat

import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

class TitleTextView constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val titleView: TextView
    private val icon: ImageView
    private val externalTagView: LinearLayoutCompat

    init {
        orientation = HORIZONTAL
        // 默认居中
        gravity = Gravity.CENTER
        titleView = TextView(context).apply {
            isSingleLine = true
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
            setTextAppearance(context, R.style.TextAppearance_WOA_SubHeading2)
            includeFontPadding = false
        }

        icon = ImageView(context).apply {
            visibility = View.GONE
            adjustViewBounds = true
        }

        externalTagView = LinearLayoutCompat(context).apply {
            visibility = View.GONE
        }

        // Weight 1 lets the title take or give up the room left after the icon and tag are
        // measured, so a long title is ellipsized instead of pushing them out of the row.
        val titleLp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            1f
        )

        // Children are added left to right: title, icon, then tag container.
        addView(titleView, titleLp)

        addView(
            icon,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        )

        addView(
            externalTagView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        )
    }

    fun setTitleText(text: CharSequence) {
        // Equal text is skipped, so repeated calls with the same title cause no extra layout pass.
        if (text != titleView.text) {
            titleView.text = text
            titleView.requestLayout()
        }
    }

    fun setTitleText(titleRes: Int) {
        val text = resources.getString(titleRes)
        this.setTitleText(text)
    }

    fun setTitleRightIconVisibility(visibility: Int) {
        icon.visibility = visibility
    }

    fun setTitleRightIconImageResource(@DrawableRes imageResId: Int) {
        UiModeHelper.setImageResource(icon, imageResId)
    }

    fun setTitleRightIconImageDrawable(drawable: Drawable) {
        icon.setImageDrawable(drawable)
    }

    fun setExternalTagVisible(visibility: Int) {
        externalTagView.visibility = visibility
    }

    /**
     * Returns the TextView itself rather than its text, so callers can style it directly.
     */
    fun getTitleText(): TextView {
        return titleView
    }
}
