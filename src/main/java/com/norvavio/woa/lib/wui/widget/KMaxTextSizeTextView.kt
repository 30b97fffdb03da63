/*
 * Keeps a text view's size at or below a maximum by lowering the paint size just before each
 * measure pass. The maximum comes from kimUiMaxTextSize or from setMaxTextSize.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.norvavio.woa.lib.wui.R

/**
 * **描述:** 最大字号限制
 */
open class KMaxTextSizeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * In pixels, and 0 or less means no cap. It is read from XML only when attrs is given.
     */
    private var maxTextSize = 0f

    init {
        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.KMaxTextSizeTextView)
            try {
                maxTextSize =
                    a.getDimensionPixelSize(R.styleable.KMaxTextSizeTextView_kimUiMaxTextSize, 0)
                        .toFloat()
            } finally {
                a.recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: with a 40px cap and a 48px paint size, the paint drops to 40 before super
        // measures. The check repeats on every measure.
        if (maxTextSize > 0 && paint.textSize > maxTextSize) {
            paint.textSize = maxTextSize
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Uses the same pixel unit as paint.textSize and takes effect at the next measure pass.
     */
    fun setMaxTextSize(maxTextSize: Float) {
        this.maxTextSize = maxTextSize
    }
}
