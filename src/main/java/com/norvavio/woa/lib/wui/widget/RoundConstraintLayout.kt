/*
 * A ConstraintLayout that passes its XML attributes to a RoundViewHelper when constructed and
 * forwards stroke colour changes to it.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout

open class RoundConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var mRoundViewHelper: RoundViewHelper

    init {
        initView(context, attrs)
    }

    /**
     * Runs from init, before subclass fields are initialised. An override must still assign
     * mRoundViewHelper, or setStrokeColor throws because the lateinit is unset.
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
