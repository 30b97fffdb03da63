/*
 * A TextView whose corner and stroke settings are handled by a RoundViewHelper built from its XML
 * attributes.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt

open class RoundTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {


    private lateinit var mRoundViewHelper: RoundViewHelper

    init {
        initView(context, attrs)
    }

    /**
     * Called from init, before subclass fields exist. An override must assign mRoundViewHelper, or
     * setStrokeColor throws.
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
}
