/*
 * Contract a page indicator meets: receive the page count and current page, expose its config, and
 * attach to a ViewPager2.
 */
package com.velberia.kim.message.ext.p.message.menu.msgmenu.indicator

import androidx.viewpager2.widget.ViewPager2

interface Indicator {

    fun onPageChanged(count: Int /*总数*/, currentPosition: Int /*当前页*/)

    fun getIndicatorConfig(): IndicatorConfig

    fun setViewPager(viewPager2: ViewPager2)
}
