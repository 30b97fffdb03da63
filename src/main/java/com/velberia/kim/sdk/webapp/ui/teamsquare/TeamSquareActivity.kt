package com.velberia.kim.sdk.webapp.ui.teamsquare

import android.os.Bundle
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.ui.browser.KimBrowserActivity

/**
 * The browser activity that shows the team square page (KimBrowser.setActivityClass).
 */
class TeamSquareActivity : KimBrowserActivity() {
    override fun createBrowserFragment(args: Bundle?): KIMBrowserFragment {
        return TeamSquareFragment()
    }
}
