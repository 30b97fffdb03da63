/*
 * Supplies a placeholder tab view: a LinearLayout built in code with no children, whose background
 * UiModeHelper sets to the middle background color, and which reports no container or tab index.
 */
package com.velberia.kim.sdk.workbench.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.velberia.kim.sdk.workbench.R
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

/**
 * 工作台加载页
 *
 */
class TabAppLoadingFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setting the background through UiModeHelper rather than on the view directly ties the
        // color to the current UI mode handling.
        val layout = LinearLayout(context).also {
            UiModeHelper.setBackgroundResource(it, R.color.kd_color_background_middle)
        }
        return layout
    }

    override fun getContainerIndex(): ContainerIndex? = null

    override fun getTabIndex(): TabIndex? = null
}
