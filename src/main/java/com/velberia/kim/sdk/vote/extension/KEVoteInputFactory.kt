/*
 * Supplies the input panel with a single vote extension by returning a new
 * KVoteInputPanelExtension from newExtensions.
 */
package com.velberia.kim.sdk.vote.extension

import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension

class KEVoteInputFactory : KIMExpInputFactory() {
    override fun newExtensions() =
        mutableListOf<KIMExpInputPanelExtension>(
            KVoteInputPanelExtension()
        )
}
