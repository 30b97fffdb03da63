/*
 * Supplies the chat input panel with one email extension, EmailExt, in a new list on each call.
 */
package com.velberia.kim.sdk.webapp.email

import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.sdk.webapp.email.input.EmailExt

class KEmailInputFactory : KIMExpInputFactory() {
    override fun newExtensions():List<KIMExpInputPanelExtension> {
        return mutableListOf<KIMExpInputPanelExtension>(EmailExt())
    }
}
