/*
 * Hosts the multi-tab browser and always supplies a new KPreviewOnlineFragment, ignoring the args
 * bundle.
 */
package com.velberia.kim.sdk.docs.web.preview

import android.os.Bundle
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.web.browser.AbsMultiTabBrowserActivity

/**
 * browser在线浏览宿主界面
 */
class KPreviewOnlineActivity :  AbsMultiTabBrowserActivity<KIMBrowserFragment>() {
    override fun createBrowserFragment(args: Bundle?): KIMBrowserFragment {
        return KPreviewOnlineFragment()
    }
}
