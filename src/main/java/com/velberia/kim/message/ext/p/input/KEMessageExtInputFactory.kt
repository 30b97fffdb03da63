/*
 * Supplies the input panel with its extension entries: each call to newExtensions builds a new
 * mutable list holding an ImageExt, a CaptureExt and a FileExt, in that order.
 */
package com.velberia.kim.message.ext.p.input

import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.message.ext.p.input.ext.CaptureExt
import com.velberia.kim.message.ext.p.input.ext.FileExt
import com.velberia.kim.message.ext.p.input.ext.ImageExt

class KEMessageExtInputFactory : KIMExpInputFactory() {

    override fun newExtensions(): MutableList<KIMExpInputPanelExtension> {
        return mutableListOf(
            ImageExt(), CaptureExt(), FileExt()
        )
    }

}
