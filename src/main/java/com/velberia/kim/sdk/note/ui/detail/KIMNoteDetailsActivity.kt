/*
 * Browser activity for note details that hosts KIMNoteDetailsFragment and, after the base
 * handling, passes each new intent to that fragment when it is the attached browser fragment.
 */
package com.velberia.kim.sdk.note.ui.detail

import android.content.Intent
import android.os.Bundle
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.ui.browser.KimBrowserActivity

class KIMNoteDetailsActivity : KimBrowserActivity(), SupportDialogAbility {

    override fun createBrowserFragment(args: Bundle?): KIMBrowserFragment {
        return KIMNoteDetailsFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (mBrowserFragment as? KIMNoteDetailsFragment)?.onNewIntent(intent)
    }
}
