/*
 * Hosts KIMDocumentHomeWebViewFragment and answers browser callbacks: back presses go to the
 * browser fragment first, while requestBack and requestClose both finish the activity.
 */
package com.velberia.kim.sdk.docs.kit.open

import com.velberia.kim.kit.ui.KIMBaseActivity
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.web.interf.IBrowserCallback

class KIMDocumentHomeWebViewActivity : KIMBaseActivity<KIMDocumentHomeWebViewFragment>(),
    IBrowserCallback {
    override fun onBackPressed() {
        // Only the first fragment in the manager is checked; if it is not a KIMBrowserFragment,
        // default back handling runs.
        val mKimBrowserFragment =
            supportFragmentManager.fragments.firstOrNull() as? KIMBrowserFragment
        if (mKimBrowserFragment != null) {
            mKimBrowserFragment.onBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun requestBack() {
        finish()
    }

    override fun requestClose() {
        finish()
    }

}
