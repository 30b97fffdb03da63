package com.velberia.kim.kit.media.preview

import androidx.viewpager.widget.ViewPager

/**
 * A page change listener that also reports the page being left: onPageUnselected gets the
 * previously selected position each time another page is selected.
 */
abstract class ExtendedOnPageChangedListener : ViewPager.OnPageChangeListener {

    private var selectedPosition = -1

    override fun onPageSelected(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        if (previous != -1 && previous != position) {
            onPageUnselected(previous)
        }
    }

    open fun onPageUnselected(position: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
