/*
 * Styles tab labels by selection state. The selected tab's custom view text turns bold in one
 * color, and unselected tabs go back to normal weight in another.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WResourcesUtil

class TabTextColorListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        setTextColor(tab, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        setTextColor(tab, false)
    }

    /**
     * Reselecting a tab keeps its current styling, so nothing is done here.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    fun setTextColor(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.customView.let { customView ->
            val tabTextView = customView as TextView
            tabTextView.typeface =
                Typeface.defaultFromStyle(if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            tabTextView.setTextColor(WResourcesUtil.getColor(if (isSelected) R.color.mui_label1 else R.color.mui_label3))
        }
    }
}
