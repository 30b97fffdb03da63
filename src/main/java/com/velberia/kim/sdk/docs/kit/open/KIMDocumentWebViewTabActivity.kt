/*
 * Gives the base tab activity a KIMDocumentTabFragment built with false, where
 * KIMDocumentNativeTabActivity passes true.
 */
package com.velberia.kim.sdk.docs.kit.open

import com.velberia.kim.sdk.docs.kit.KIMDocumentTabActivity
import com.velberia.kim.sdk.docs.ui.KIMDocumentTabFragment

class KIMDocumentWebViewTabActivity: KIMDocumentTabActivity() {

    override fun initKIMDocumentTabFragment() {
        mDocsTabFragment = KIMDocumentTabFragment(false)
    }

}
