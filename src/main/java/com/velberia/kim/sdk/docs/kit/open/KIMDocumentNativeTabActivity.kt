/*
 * Gives the base tab activity a KIMDocumentTabFragment built with true, where
 * KIMDocumentWebViewTabActivity passes false.
 */
package com.velberia.kim.sdk.docs.kit.open

import com.velberia.kim.sdk.docs.kit.KIMDocumentTabActivity
import com.velberia.kim.sdk.docs.ui.KIMDocumentTabFragment

class KIMDocumentNativeTabActivity: KIMDocumentTabActivity() {

    override fun initKIMDocumentTabFragment() {
        mDocsTabFragment = KIMDocumentTabFragment(true)
    }

}
