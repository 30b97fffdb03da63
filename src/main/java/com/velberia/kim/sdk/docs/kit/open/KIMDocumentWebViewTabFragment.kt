/*
 * A KIMDocumentTabFragment fixed to the constructor flag false.
 */
package com.velberia.kim.sdk.docs.kit.open

import com.velberia.kim.sdk.docs.ui.KIMDocumentTabFragment

class KIMDocumentWebViewTabFragment: KIMDocumentTabFragment(false)
