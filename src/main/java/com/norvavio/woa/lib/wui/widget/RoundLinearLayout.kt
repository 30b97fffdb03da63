/*
 * A LinearLayout that passes its XML attributes to a RoundViewHelper and forwards stroke colour
 * and radius changes to it.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt

open class RoundLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var mRoundViewHelper: RoundViewHelper

    init {
        initView(context, attrs)
    }

    /**
     * Runs from init, before subclass fields exist. An override must assign mRoundViewHelper, or
     * the setters throw.
     */
    protected open fun initView(context: Context, attrs: AttributeSet?) {
        mRoundViewHelper = RoundViewHelper(context, attrs, this)
    }

    /**
     * @param colorInt : 边框颜色
     */
    fun setStrokeColor(@ColorInt colorInt: Int) {
        mRoundViewHelper.setStrokeColor(colorInt)
    }

    /**
     * 设置圆角大小
     */
    fun setRadius(radius: Float) {
        mRoundViewHelper.setRadius(radius)
    }
}
