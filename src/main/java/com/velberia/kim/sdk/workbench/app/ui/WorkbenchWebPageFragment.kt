/*
 * A KIMBrowserFragment for the workbench that strips its title bar down. After the base view setup
 * it hides the close and back controls and drops the status bar padding. It lets the bar wrap its
 * content and hides every child except the ProgressBar, so only the loading progress shows above
 * the page.
 */
package com.velberia.kim.sdk.workbench.app.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.children
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.util.ImmersionBarUtil

class WorkbenchWebPageFragment : KIMBrowserFragment {
    constructor(webUrl: String) : super(webUrl)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs first so the changes below apply on top of the base setup.
        super.onViewCreated(view, savedInstanceState)
        mBrowserParams.isCloseVisible = false
        mBrowserParams.isBackVisible = false
        ImmersionBarUtil.enableStatusBarPadding(mTitleBar, false)
        mTitleBar.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Hide everything in the title bar except the progress bar
        mTitleBar.children.forEach {
            if (it !is ProgressBar) {
                it.visibility = View.GONE
            }
        }
    }

    override fun watermarkGroup() = ""
}
