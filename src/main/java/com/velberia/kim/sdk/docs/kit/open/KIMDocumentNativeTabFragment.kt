/*
 * A KIMDocumentTabFragment fixed to the constructor flag true.
 */
package com.velberia.kim.sdk.docs.kit.open

import com.velberia.kim.sdk.docs.ui.KIMDocumentTabFragment

class KIMDocumentNativeTabFragment: KIMDocumentTabFragment(true)
