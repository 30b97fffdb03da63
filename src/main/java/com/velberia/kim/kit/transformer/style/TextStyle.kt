/*
 * Immutable, serializable bundle of text attributes that apply writes onto a view, skipping each
 * attribute still equal to its unset sentinel. The TextView overload ends with a display-utility
 * call on the view, while the KTextView overload instead also sets cursor and selection colours.
 * colorOrNull exposes the colour only when it was set.
 */
package com.velberia.kim.kit.transformer.style

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velberia.kim.widgets.KTextView
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import java.io.Serializable

/**
 * Desc 文本格式
 */
data class TextStyle(
    val style: Int = 0, val size: Int = UNSET_SIZE,
    val color: Int = UNSET_COLOR, val hint: String = UNSET_HINT,
    val hintColor: Int = UNSET_HINT_COLOR,
    /*********KTextView******************/
    val cursorColor: Int = UNSET_COLOR,
    val selectColor: Int = UNSET_COLOR,
    val linkColor: ColorStateList? = null/*KTextView********************/
) : Serializable {

    /**
     * Style defaults to 0 while its sentinel is -1, so a default TextStyle still sets the typeface
     * to Typeface.DEFAULT with style 0. Colours use Int.MAX_VALUE as their sentinel, so 0 counts
     * as set.
     */
    private companion object {
        @Deprecated("")
        const val UNSET_STYLE = -1

        @Deprecated("")
        const val UNSET_SIZE = -1

        @Deprecated("")
        const val UNSET_COLOR = Int.MAX_VALUE

        @Deprecated("")
        const val UNSET_HINT = ""

        @Deprecated("")
        const val UNSET_HINT_COLOR = Int.MAX_VALUE
    }


    fun apply(textView: TextView) {
        val resources = textView.resources
        //字号
        if (size != UNSET_SIZE) {
            // size is a dimension resource id: a 14sp resource at scaled density 3 gives 42f from
            // getDimension, COMPLEX_UNIT_PX returns it unchanged, and the view gets 42 pixels.
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(size),
                resources.displayMetrics
            )
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
        }
        //文字色
        if (color != UNSET_COLOR) {
            UiModeHelper.setTextColor(textView, color)
        }
        //提示文字
        if (hint != UNSET_HINT) {
            textView.hint = hint
        }
        //提示色
        if (hintColor != UNSET_HINT_COLOR) {
            UiModeHelper.setHintTextColor(textView, hintColor)
        }
        //链接色
        linkColor?.let {
            textView.setLinkTextColor(it)
        }
        //字体
        if (style != UNSET_STYLE) {
            textView.setTypeface(Typeface.DEFAULT, style)
        }

        // Runs after every attribute above, so it sees the final size and typeface.
        KIMSdkDisplayUtils.standFontDpMargin(textView, true)
    }

    fun apply(textView: KTextView) {
        val context = textView.context
        val resources = textView.resources
        //字号
        if (size != UNSET_SIZE) {
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(size),
                resources.displayMetrics
            )
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
        }
        //文字色
        if (color != UNSET_COLOR) {
            UiModeHelper.setTextColor(textView, color)
        }
        //提示文字
        if (hint != UNSET_HINT) {
            textView.hint = hint
        }
        //提示色
        if (hintColor != UNSET_HINT_COLOR) {
            UiModeHelper.setHintTextColor(textView, hintColor)
        }
        //光标色
        if (cursorColor != UNSET_COLOR) {
            // cursorColor and selectColor are colour resource ids, resolved against the view's
            // context.
            textView.cursorColor = ContextCompat.getColor(context, cursorColor)
        }
        //选中色
        if (selectColor != UNSET_COLOR) {
            textView.setHighlightColor(ContextCompat.getColor(context, selectColor))
        }
        //链接色
        linkColor?.let {
            // KTextView takes the link colours through its own setLinkColor.
            textView.setLinkColor(it)
        }
        //字体
        if (style != UNSET_STYLE) {
            textView.setTypeface(Typeface.DEFAULT, style)
        }
    }

    /**
     * Null when no colour was set, so callers can fall back to their own.
     */
    fun colorOrNull(): Int? {
        return if (color != UNSET_COLOR) {
            color
        } else {
            null
        }
    }
}
