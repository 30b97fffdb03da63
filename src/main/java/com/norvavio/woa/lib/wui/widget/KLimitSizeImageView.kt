/*
 * Caps the measured size of a RoundedImageView at a maximum width and height read from XML. The
 * parent measures first, then any side over its positive limit is shrunk while the other side
 * stays as measured.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.util.AttributeSet
import com.norvavio.woa.lib.wui.R

open class KLimitSizeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RoundedImageView(context, attrs, defStyleAttr) {

    /**
     * Pixel limits. 0, the default when the attribute is absent, turns the cap off for that side.
     */
    private var maxLimitWidth = 0
    private var maxLimitHeight = 0

    init {
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.KLimitSizeImageView)
        maxLimitWidth = attrArray.getDimensionPixelSize(R.styleable.KLimitSizeImageView_kimUiImageViewMaxWidth, 0)
        maxLimitHeight = attrArray.getDimensionPixelSize(R.styleable.KLimitSizeImageView_kimUiImageViewMaxHeight, 0)
        attrArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val originWidth = measuredWidth
        val originHeight = measuredHeight
        // Example: a limit of 200 with a measured width of 300 gives 200, while a limit of 200
        // with a width of 150 keeps 150. The aspect ratio is not preserved.
        if ((maxLimitWidth in 1 until originWidth) || (maxLimitHeight in 1 until originHeight)) {
            // a limit of 0 means no limit for that side
            val widthValue = if (maxLimitWidth in 1 until originWidth) maxLimitWidth else originWidth
            val heightValue = if (maxLimitHeight in 1 until originHeight) maxLimitHeight else originHeight
            setMeasuredDimension(widthValue, heightValue)
        }
    }
}
