/*
 * Team square page for the app tab's full container. It always shows its back view: it sets
 * mBackView visible after the parent's onResume and configuration handling, and reports
 * isBackVisible as true.
 */
package com.velberia.kim.sdk.webapp.ui.teamsquare

import android.content.res.Configuration
import android.view.View

import com.velberia.kim.sdk.webapp.util.TabIndexHelper
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex

class AppTabTeamSquareFragment:TeamSquareFragment() {

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.appIndex()
    }

    override fun onResume() {
        super.onResume()
        mBackView.visibility = View.VISIBLE
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mBackView.visibility = View.VISIBLE
    }
    override fun isBackVisible(): Boolean {
        return true
    }
}
