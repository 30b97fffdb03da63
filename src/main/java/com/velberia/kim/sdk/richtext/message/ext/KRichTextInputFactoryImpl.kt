/*
 * Gives the input panel exactly one extension, a new KRichTextEditExt, in a new list on each call.
 */
package com.velberia.kim.sdk.richtext.message.ext

import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension

class KRichTextInputFactoryImpl : KIMExpInputFactory() {
    override fun newExtensions(): List<KIMExpInputPanelExtension> {
        return listOf(KRichTextEditExt())
    }
}
