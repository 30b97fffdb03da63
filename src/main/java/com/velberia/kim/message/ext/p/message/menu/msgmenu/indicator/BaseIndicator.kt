/*
 * Base View for a page indicator that keeps its state in an IndicatorConfig and follows a
 * ViewPager2 through a registered callback. onPageChanged sets the page count and requests a new
 * layout. The callback updates the selected position and scroll offset and only redraws.
 * Subclasses measure and draw from config.
 */
package com.velberia.kim.message.ext.p.message.menu.msgmenu.indicator

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

open class BaseIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle), Indicator {

    var config: IndicatorConfig = IndicatorConfig()
        protected set
    protected var mPaint: Paint = Paint()
    protected var offset = 0f

    init {
        mPaint.isAntiAlias = true
        mPaint.color = config.normalColor
    }

    override fun getIndicatorConfig() = this.config

    /**
     * The count determines the measured width, so a layout pass is requested instead of just a
     * redraw.
     */
    override fun onPageChanged(count: Int, currentPosition: Int) {
        config.indicatorSize = count
        config.currentPosition = currentPosition
        requestLayout()
    }

    override fun setViewPager(viewPager2: ViewPager2) {
        viewPager2.registerOnPageChangeCallback(onPageChangeCallback)
    }

    protected var onPageChangeCallback: OnPageChangeCallback = object : OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            offset = positionOffset
            invalidate()
        }

        // Only the selected position changes here. The count stays as last given to onPageChanged,
        // so that method must be called whenever pages are added or removed.
        override fun onPageSelected(position: Int) {
            config.currentPosition = position
            invalidate()
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }
}
